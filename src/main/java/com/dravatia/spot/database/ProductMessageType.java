/*
 * Links one product to one message type as a row in a join table holding both pks. findOrCreate
 * looks the pair up and inserts it only when it is missing, so repeated calls for the same pair
 * reuse one row.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;

public class ProductMessageType extends DatabaseEntity
{
    private int messageTypePk;
    private int productPk;

    protected static ProductMessageType findOrCreate(Product product, MessageType messageType)
    {
        // Both sides must already have rows; if either pk is -1, nothing is written and null is
        // returned, as also happens when the insert fails.
        if ((product.getPk() != -1) && (messageType.getPk() != -1))
        {
            ProductMessageType link = new ProductMessageType();
            link.setProductPk(product.getPk());
            link.setMessageTypePk(messageType.getPk());
            if (link.existsInDatabase())
                return link;
            if (link.save())
                return link;
        }
        return null;
    }

    @Override
    protected void readFromCursor(Cursor cursor)
    {
        int i = cursor.getColumnIndex("pk");
        if (i != -1)
            setPk(cursor.getInt(i));
        i = cursor.getColumnIndex("message_type_pk");
        if (i != -1)
            setMessageTypePk(cursor.getInt(i));
        i = cursor.getColumnIndex("product_pk");
        if (i != -1)
            setProductPk(cursor.getInt(i));
    }

    protected void setMessageTypePk(int messageTypePk)
    {
        this.messageTypePk = messageTypePk;
    }

    protected void setProductPk(int productPk)
    {
        this.productPk = productPk;
    }

    @Override
    public boolean existsInDatabase()
    {
        // Matches on the pair of foreign keys and ignores this link's own pk.
        return this.loadFromQuery("SELECT * FROM " + this.getTableName() + " WHERE message_type_pk = ? AND product_pk = ?", new String[]{"" + this.getMessageTypePk(), "" + this.getProductPk()});
    }

    public int getMessageTypePk()
    {
        return this.messageTypePk;
    }

    public int getProductPk()
    {
        return this.productPk;
    }

    @Override
    protected String getTableName()
    {
        return "product_message_types";
    }

    @Override
    protected ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        this.putIntIfSet(values, "pk", this.getPk());
        // The two key fields start at Java's default 0, not -1, so an unset key is still written
        // as 0.
        this.putIntIfSet(values, "message_type_pk", this.getMessageTypePk());
        this.putIntIfSet(values, "product_pk", this.getProductPk());
        return values;
    }
}
