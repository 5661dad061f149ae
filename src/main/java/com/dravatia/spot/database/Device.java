/*
 * Maps rows of the devices table to objects and offers three lookups: by id, all devices, and
 * devices linked to a filter through filter_devices. Ids come from outside the database, so setPk
 * is public and the table's pk has no AUTOINCREMENT. Each list lookup walks a cursor, fills one
 * Device per row with readFromCursor, and closes the cursor before returning.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * setPk is public here, so a parser can give a new device the id the API uses.
 */
public class Device extends DatabaseEntity {

	private int productPk;
	private int userPk;
	private String name;
	private long lastSync;

	public static ArrayList<Device> findForFilter(Filter f, boolean enabled) {
		// The subquery picks the device pks linked to the filter in filter_devices. The outer
		// query then loads those devices and sorts them by name.
		String query = "SELECT * " + " FROM devices WHERE pk IN ("
				+ "SELECT device_pk " + "FROM filter_devices WHERE filter_pk = ?";
		// With enabled true, only links whose enabled flag is above 0 are kept. With false, every
		// linked device is returned whatever its flag.
		if (enabled) {
			query += " AND enabled > ?";
		}
		query += ") ORDER BY name;";
		String[] selectionArgs;
		if (enabled) {
			// The second argument fills the "enabled > ?" placeholder, and the array length must
			// match the number of placeholders added above.
			selectionArgs = new String[] { "" + f.getPk(), "" + 0 };
		} else {
			selectionArgs = new String[] { "" + f.getPk() };
		}
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(query, selectionArgs);
		// The list is sized to the row count up front. An empty result gives an empty list, never
		// null.
		ArrayList<Device> devices = new ArrayList<Device>(cursor.getCount());
		for (boolean hasData = cursor.moveToFirst(); hasData; hasData = cursor
				.moveToNext()) {
			Device d = new Device();
			d.readFromCursor(cursor);
			devices.add(d);
		}
		cursor.close();
		return devices;

	}

	public static Device findById(int id) {
		return loadById(id);
	}

	/**
	 * Returns null for -1, and also when existsInDatabase() reports no match for the pk. Otherwise
	 * it returns the object built here.
	 */
	public static Device loadById(int id) {
		if (id == -1)
			return null;
		Device retVal = new Device();
		retVal.setPk(id);
		if (retVal.existsInDatabase())
			return retVal;
		return null;
	}

	public static ArrayList<Device> findAll() {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM devices", null);
		ArrayList<Device> devices = new ArrayList<Device>(cursor.getCount());
		for (boolean hasData = cursor.moveToFirst(); hasData; hasData = cursor
				.moveToNext()) {
			Device d = new Device();
			d.readFromCursor(cursor);
			devices.add(d);
		}
		cursor.close();
		return devices;
	}

	public void setLastSync(long lastSync) {
		this.lastSync = lastSync;
	}

	@Override
	protected void readFromCursor(Cursor cursor) {
		int index;
		index = cursor.getColumnIndex("pk");
		if (index != -1) {
			setPk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("product_pk");
		if (index != -1) {
			setProductPk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("user_pk");
		if (index != -1) {
			setUserPk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("last_sync");
		if (index != -1) {
			setLastSync(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("name");
		if (index != -1) {
			setName(cursor.getString(index));
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	protected ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// pk is written through putIntIfSet like the foreign keys, and name and last_sync are
		// always written.
		putIntIfSet(values, "pk", getPk());
		putIntIfSet(values, "product_pk", getProductPk());
		putIntIfSet(values, "user_pk", getUserPk());
		putString(values, "name", getName());
		putLong(values, "last_sync", getLastSync());
		return values;

	}

	@Override
	public void setPk(int pk) {
		super.setPk(pk);
	}

	public void setProductPk(int productPk) {
		this.productPk = productPk;
	}

	public void setUserPk(int userPk) {
		this.userPk = userPk;
	}

	@Override
	protected String getTableName() {
		return "devices";
	}

	public long getLastSync() {
		return lastSync;
	}

	public String getName() {
		return name;
	}

	public int getProductPk() {
		return productPk;
	}

	public int getUserPk() {
		return userPk;
	}

}
