/*
 * Links a filter to a message type in the filter_types table, with a flag for whether that type is
 * enabled for the filter. findOrCreate looks up a pairing by its two keys and inserts it enabled
 * when it is absent. getForProductFilter uses findOrCreate to give each of a product's message
 * types a row for the filter. getFilterTypes and queryList read rows back, ordered by the joined
 * message type's order_val, while readFromCursor and toContentValues map fields to columns for the
 * inherited save and lookup.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FilterType extends DatabaseEntity {

    private int filterPk;
    private int messageTypePk;
    private boolean enabled;

    /**
     * Both keys are set first because existsInDatabase matches on them. A missing pairing is saved
     * with enabled set to true. A failed save is logged and yields null, so callers must handle
     * null.
     */
    public static FilterType findOrCreate(int filterPk, int messageTypePk) {
        FilterType filterType = new FilterType();
        filterType.setFilterPk(filterPk);
        filterType.setMessageTypePk(messageTypePk);
        if (!filterType.existsInDatabase()) {
            filterType.setEnabled(true);
            if (filterType.save()) {
                return filterType;
            } else {
                Log.e("FilterType", "Could not create for " + filterPk + " " + messageTypePk);
                return null;
            }
        }
        return filterType;
    }

    /**
     * With enabledOnly, the args array is replaced rather than extended so its length matches the
     * two placeholders; e.g. filter pk 4 gives args {"4","0"}, which keeps only rows whose enabled
     * column is above 0.
     */
    public static ArrayList<FilterType> getFilterTypes(Filter filter, boolean enabledOnly) {
        String query = "SELECT f.* FROM filter_types AS f JOIN message_types AS m on m.pk = f.message_type_pk WHERE f.filter_pk = ?";
        String[] args = new String[]{"" + filter.getPk()};
        if (enabledOnly) {
            query += " AND f.enabled > ?";
            args = new String[]{"" + filter.getPk(), "" + 0};
        }
        query += " ORDER BY m.order_val";
        return queryList(query, args);
    }

    public static ArrayList<FilterType> queryList(String query, String[] args) {
        Cursor cursor = DatabaseEntity.getReadableDatabase().rawQuery(query, args);
        ArrayList<FilterType> list = new ArrayList<>(cursor.getCount());
        boolean success = cursor.moveToFirst();
        while (success) {
            FilterType filterType = new FilterType();
            filterType.readFromCursor(cursor);
            // Rows built here come straight from the table, so the inherited saved flag is set by
            // hand; readFromCursor does not set it.
            filterType.saved = true;
            list.add(filterType);
            success = cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * The result may be shorter than the product's list of message type pks, since pairings that
     * fail to save are dropped. Newly created pairings start enabled.
     */
    public static List<FilterType> getForProductFilter(int productPk, int filterPk) {
        int[] messageTypePks = MessageType.getPksForProduct(productPk);
        List<FilterType> list = new ArrayList<>(messageTypePks.length);
        for (int pk : messageTypePks) {
            FilterType filterType = findOrCreate(filterPk, pk);
            if (filterType != null) {
                list.add(filterType);
            }
        }
        return list;
    }

    @Override
    protected void readFromCursor(Cursor cursor) {
        String columnName = "pk";
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            setPk(cursor.getInt(columnIndex));
        }

        columnName = "filter_pk";
        columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            setFilterPk(cursor.getInt(columnIndex));
        }

        columnName = "message_type_pk";
        columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            setMessageTypePk(cursor.getInt(columnIndex));
        }

        columnName = "enabled";
        columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            setEnabled(cursor.getInt(columnIndex) > 0);
        }
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        String columnName = "pk";
        putIntIfSet(values, columnName, getPk());

        columnName = "filter_pk";
        putIntIfSet(values, columnName, getFilterPk());

        columnName = "message_type_pk";
        putIntIfSet(values, columnName, getMessageTypePk());

        columnName = "enabled";
        putBoolean(values, columnName, isEnabled());

        return values;
    }

    @Override
    public boolean existsInDatabase() {
        // A pairing is identified by filter_pk and message_type_pk together, not by pk.
        String query = "SELECT * FROM " + getTableName() + " WHERE filter_pk = ? AND message_type_pk = ?";
        String[] args = new String[]{"" + getFilterPk(), "" + getMessageTypePk()};
        return loadFromQuery(query, args);
    }

    @Override
    protected String getTableName() {
        return "filter_types";
    }

    public int getFilterPk() {
        return filterPk;
    }

    protected void setFilterPk(int filterPk) {
        this.filterPk = filterPk;
    }

    public int getMessageTypePk() {
        return messageTypePk;
    }

    protected void setMessageTypePk(int messageTypePk) {
        this.messageTypePk = messageTypePk;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
