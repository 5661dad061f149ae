/*
 * Maps one row of an SQLite table to a Java object. Subclasses name the table, fill themselves
 * from a Cursor and turn themselves into ContentValues. This base class runs insert, update,
 * delete and pk-based lookup around those three hooks. Every call fetches the helper afresh
 * through the application singleton, so no connection is held here. A pk of -1 means the entity
 * has no row yet; insert and loadFromQuery are the two paths that give it a real pk and set saved.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravatia.spot.TraceApplication;

public abstract class DatabaseEntity
{
    /**
     * -1 is the "no row" marker checked by hasPk and skipped by putIntIfSet, so a new entity's
     * insert lets SQLite assign the key.
     */
    protected int pk = -1;
    /**
     * Becomes true after a successful insert or load; nothing here resets it.
     */
    protected boolean saved = false;

    protected static SQLiteDatabase getReadableDatabase()
    {
        return getDatabase().getReadableDatabase();
    }

    protected static SQLiteDatabase getWritableDatabase()
    {
        return getDatabase().getWritableDatabase();
    }

    public static DatabaseHelper getDatabase()
    {
        return TraceApplication.getInstance().getDatabase();
    }

    protected void setPk(int pk)
    {
        this.pk = pk;
    }

    protected abstract String getTableName();

    protected abstract void readFromCursor(Cursor cursor);

    protected abstract ContentValues toContentValues();

    public void putDouble(ContentValues values, String key, double value)
    {
        values.put(key, Double.valueOf(value));
    }

    public void putFloat(ContentValues values, String key, float value)
    {
        values.put(key, Float.valueOf(value));
    }

    public void putInt(ContentValues values, String key, int value)
    {
        values.put(key, Integer.valueOf(value));
    }

    // -1 marks an unset value, which is left out
    public void putIntIfSet(ContentValues values, String key, int value)
    {
        if (value != -1)
            values.put(key, Integer.valueOf(value));
    }

    public void putLong(ContentValues values, String key, long value)
    {
        values.put(key, Long.valueOf(value));
    }

    public void putString(ContentValues values, String key, String value)
    {
        if (value != null)
            values.put(key, value);
    }

    public void putBoolean(ContentValues cv, String key, boolean value)
    {
        // Booleans are written as the strings "1" and "0" rather than as a Boolean object.
        cv.put(key, value ? "1" : "0");
    }

    public boolean delete()
    {
        String[] whereArgs = new String[]{"" + this.getPk()};
        // Returns true only when at least one row with this pk was removed.
        return getWritableDatabase().delete(this.getTableName(), "pk = ?", whereArgs) > 0;
    }

    public boolean existsInDatabase()
    {
        // A match also overwrites this entity's fields with the stored row, via readFromCursor.
        return this.loadFromQuery("SELECT * FROM " + this.getTableName() + " WHERE pk = ?;", new String[]{"" + this.getPk()});
    }

    public boolean hasPk()
    {
        return this.getPk() != -1;
    }

    public boolean insert(SQLiteDatabase database)
    {
        ContentValues values = this.toContentValues();
        if (values.size() > 0)
        {
            // The long row id from insert is narrowed to int; -1 from SQLite means the insert
            // failed, and then pk and saved stay unchanged.
            int rowId = (int)database.insert(this.getTableName(), null, values);
            if (rowId != -1)
            {
                this.setPk(rowId);
                this.saved = true;
            }
            return rowId != -1;
        }
        // An entity with no values to write is never inserted.
        return false;
    }

    // Loads the first matching row into this entity; returns whether a row was found
    protected boolean loadFromQuery(String query, String[] selectionArgs)
    {
        Cursor cursor = getReadableDatabase().rawQuery(query, selectionArgs);
        // Only the first row is read, even if the query matches several.
        boolean found = cursor.moveToFirst();
        if (found)
        {
            this.readFromCursor(cursor);
            this.saved = true;
        }
        cursor.close();
        return found;
    }

    public boolean save()
    {
        return this.insert(getWritableDatabase());
    }

    public int getPk()
    {
        return this.pk;
    }

    public boolean update()
    {
        ContentValues values = this.toContentValues();
        boolean updated;
        if (values.size() > 0) {
            SQLiteDatabase database = getWritableDatabase();
            String[] whereArgs = new String[]{"" + this.getPk()};
            updated = false;
            // Counts as updated only if some row with this pk changed; an empty ContentValues
            // skips the database entirely.
            if (database.update(this.getTableName(), values, "pk = ?", whereArgs) > 0) {
                updated = true;
            }
        }
        else
        {
            updated = false;
        }
        return updated;
    }
}
