/*
 * Stores device products keyed by an API key string with a numeric code, and seeds the products
 * table and its links to message types. populateMessageTypes builds a map from API key to
 * message-type keys. For each key, createOrUpdate loads the row by api_key (or starts a new one),
 * sets value from codeForProduct, then saves or updates it. Each message-type key is then resolved
 * with MessageType.findOrCreate and linked through ProductMessageType.findOrCreate. Lookups by
 * api_key and by pk both go through loadFromQuery, so a hit fills the same instance that is
 * returned.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;

public class Product extends DatabaseEntity
{
    private String apiKey;
    private int value;

    private static Product createOrUpdate(String apiKey)
    {
        Product product = getByApiKey(apiKey);
        if (product == null)
            product = new Product();
        product.setApiKey(apiKey);
        product.setValue(codeForProduct(apiKey));
        // getByApiKey leaves the pk loaded from the existing row, so only a new product is
        // inserted; an existing one is updated in place with value recomputed from codeForProduct.
        if (!product.hasPk())
        {
            if (product.save())
                return product;
        } else if (product.update())
            return product;
        return null;
    }

    /**
     * Gives a fixed code for each known API key: for example, "SPOTXB" gives 9 and "SPOTG4" gives
     * 10, while any other key, such as "SPOT-2-IS" from populateMessageTypes, gives 0. Comparison
     * is exact and case-sensitive, and apiKey must not be null since equals is called on it.
     */
    private static int codeForProduct(String apiKey)
    {
        if (apiKey.equals("SPOTDC"))
            return 2;
        if (apiKey.equals("SPOTCONNECT"))
            return 1;
        if (apiKey.equals("HUG"))
            return 6;
        if (apiKey.equals("SPOTTRACE"))
            return 7;
        if (apiKey.equals("SPOT"))
            return 3;
        if (apiKey.equals("SPOT2"))
            return 4;
        if (apiKey.equals("SPOT3"))
            return 5;
        if (apiKey.equals("SPOTX"))
            return 8;
        if (apiKey.equals("SPOTXB"))
            return 9;
        if (apiKey.equals("SPOTXJ"))
            return 12;
        if (apiKey.equals("SPOTG4"))
            return 10;
        if (apiKey.equals("SPOTG4J"))
            return 11;
        return 0;
    }

    public static Product findByPk(int pk)
    {
        Product product = new Product();
        product.setPk(pk);
        // The pk alone selects the row; on a match, api_key and value are filled in from it.
        if (product.existsByPk())
            return product;
        return null;
    }

    public static Product getByApiKey(String apiKey)
    {
        Product product = new Product();
        product.setApiKey(apiKey);
        if (product.existsInDatabase())
            return product;
        return null;
    }

    public static void populateMessageTypes()
    {
        // Iteration over a HashMap follows no fixed order, so products within one pass may be
        // created in any order.
        HashMap<String, String[]> messageTypesByApiKey = new HashMap<>(7);
        messageTypesByApiKey.put("SPOTDC", new String[]{"CUSTOM", "OK", "HELP", "HELP-CANCEL", "POI", "TRACK"});
        messageTypesByApiKey.put("SPOTCONNECT", new String[]{"CUSTOM", "OK", "HELP", "HELP-CANCEL", "POI", "TRACK"});
        messageTypesByApiKey.put("HUG", new String[]{"OK", "HELP", "HELP-CANCEL", "TRACK"});
        messageTypesByApiKey.put("SPOTTRACE", new String[]{"STATUS", "UNLIMITED-TRACK", "EXTREME-TRACK", "NEWMOVEMENT", "STATUS", "STOP", "POWER-OFF"});
        messageTypesByApiKey.put("SPOT", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK"});
        messageTypesByApiKey.put("SPOT2", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK"});
        messageTypesByApiKey.put("SPOT-2-IS", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK"});
        messageTypesByApiKey.put("SPOT3", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK", "EXTREME-TRACK", "UNLIMITED-TRACK", "NEWMOVEMENT"});
        messageTypesByApiKey.put("SPOTX", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK", "EXTREME-TRACK", "UNLIMITED-TRACK", "NEWMOVEMENT"});
        // Every pass below links all products added to the map so far, not only the newest one
        for (String apiKey : messageTypesByApiKey.keySet())
        {
            Product product = createOrUpdate(apiKey);
            if (product == null)
                continue;
            // A null link from ProductMessageType.findOrCreate is ignored, and the loop goes on
            // with the next key.
            for (String messageTypeKey : messageTypesByApiKey.get(apiKey))
                ProductMessageType.findOrCreate(product, MessageType.findOrCreate(messageTypeKey));
        }

        // SPOTXB is added after the first pass, so the next pass creates it and repeats
        // createOrUpdate and the link lookups for the nine keys already handled, which then only
        // update or find existing rows.
        messageTypesByApiKey.put("SPOTXB", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK", "EXTREME-TRACK", "UNLIMITED-TRACK", "NEWMOVEMENT"});
        for (String apiKey : messageTypesByApiKey.keySet())
        {
            Product product = createOrUpdate(apiKey);
            if (product == null)
                continue;
            for (String messageTypeKey : messageTypesByApiKey.get(apiKey))
                ProductMessageType.findOrCreate(product, MessageType.findOrCreate(messageTypeKey));
        }

        // The same pattern repeats: SPOTG4 is new in this pass, and the earlier keys are
        // revisited.
        messageTypesByApiKey.put("SPOTG4", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK", "UNLIMITED-TRACK", "EXTREME-TRACK", "NEWMOVEMENT"});
        for (String apiKey : messageTypesByApiKey.keySet())
        {
            Product product = createOrUpdate(apiKey);
            if (product == null)
                continue;
            for (String messageTypeKey : messageTypesByApiKey.get(apiKey))
                ProductMessageType.findOrCreate(product, MessageType.findOrCreate(messageTypeKey));
        }

        // SPOTG4J joins here with the same eight message types as SPOTG4, and gets code 11.
        messageTypesByApiKey.put("SPOTG4J", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK", "UNLIMITED-TRACK", "EXTREME-TRACK", "NEWMOVEMENT"});
        for (String apiKey : messageTypesByApiKey.keySet())
        {
            Product product = createOrUpdate(apiKey);
            if (product == null)
                continue;
            for (String messageTypeKey : messageTypesByApiKey.get(apiKey))
                ProductMessageType.findOrCreate(product, MessageType.findOrCreate(messageTypeKey));
        }

        // SPOTXJ is added last and so is processed only in the final pass, with code 12.
        messageTypesByApiKey.put("SPOTXJ", new String[]{"OK", "CUSTOM", "HELP", "HELP-CANCEL", "TRACK", "EXTREME-TRACK", "UNLIMITED-TRACK", "NEWMOVEMENT"});
        for (String apiKey : messageTypesByApiKey.keySet())
        {
            Product product = createOrUpdate(apiKey);
            if (product == null)
                continue;
            for (String messageTypeKey : messageTypesByApiKey.get(apiKey))
                ProductMessageType.findOrCreate(product, MessageType.findOrCreate(messageTypeKey));
        }
    }

    @Override
    protected void readFromCursor(Cursor cursor)
    {
        int i = cursor.getColumnIndex("pk");
        // Each column is read only if the cursor has it, so a partial projection leaves the other
        // fields untouched.
        if (i != -1)
            setPk(cursor.getInt(i));
        i = cursor.getColumnIndex("api_key");
        if (i != -1)
            setApiKey(cursor.getString(i));
        i = cursor.getColumnIndex("value");
        if (i != -1)
            setValue(cursor.getInt(i));
    }

    @Override
    public boolean existsInDatabase()
    {
        // Matches by api_key, not pk; the pk lookup is reached through existsByPk instead.
        return super.loadFromQuery("SELECT * FROM " + getTableName() + " WHERE api_key = ?;", new String[]{this.getApiKey()});
    }

    public String getApiKey()
    {
        return this.apiKey;
    }

    public boolean existsByPk()
    {
        return super.loadFromQuery("SELECT * FROM " + getTableName() + " WHERE pk = ?;", new String[]{"" + this.getPk()});
    }

    @Override
    protected String getTableName()
    {
        return "products";
    }

    public int getValue()
    {
        return this.value;
    }

    @Override
    protected ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        // pk is included only once set, so a new product lets SQLite assign it, while a loaded one
        // sends its own pk back on update.
        this.putIntIfSet(values, "pk", this.getPk());
        this.putString(values, "api_key", this.getApiKey());
        this.putInt(values, "value", this.getValue());
        return values;
    }

    public void setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
