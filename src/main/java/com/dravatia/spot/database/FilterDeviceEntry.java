/*
 * Pairs each filter_devices link with its device, loaded in one joined query instead of one query
 * per device. Rows are split into a FilterDevice and a Device by running both readFromCursor
 * methods on the same cursor row. The entry itself is never saved; it only holds the two objects
 * for reading.
 */
package com.dravatia.spot.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class FilterDeviceEntry {

	private Device device;
	private FilterDevice filterDevice;

	/**
	 * enabled true keeps only links whose flag is above 0. false returns every link of the filter.
	 * Both sort by device name.
	 */
	public static ArrayList<FilterDeviceEntry> findForFilter(Filter f,
			boolean enabled) {
		// f.* supplies pk, filter_pk, device_pk and enabled for FilterDevice. The listed d columns
		// supply the device fields, so the device's own pk is not selected.
		String query = "SELECT f.*, d.name, d.user_pk, d.product_pk, d.last_sync"
				+ " FROM filter_devices AS f"
				+ " JOIN devices AS d on d.pk = f.device_pk"
				+ " WHERE f.filter_pk = ?";
		String[] selectionArgs;
		if (enabled) {
			query += " AND f.enabled > ?";
			selectionArgs = new String[] { "" + f.getPk(), "" + 0 };
		} else {
			selectionArgs = new String[] { "" + f.getPk() };
		}
		query += " ORDER BY d.name";
		return queryEntries(query, selectionArgs);
	}

	private static ArrayList<FilterDeviceEntry> queryEntries(String query,
			String[] args) {
		SQLiteDatabase database = DatabaseEntity.getReadableDatabase();
		Cursor cursor = database.rawQuery(query, args);
		ArrayList<FilterDeviceEntry> retVal = new ArrayList<FilterDeviceEntry>(
				cursor.getCount());
		for (boolean hasData = cursor.moveToFirst(); hasData; hasData = cursor
				.moveToNext()) {
			// FilterDevice reads only its own column names and ignores the extra device columns in
			// the row.
			FilterDevice fd = new FilterDevice();
			fd.readFromCursor(cursor);
			Device d = new Device();
			// Device.readFromCursor also picks up the pk column, which here holds the
			// filter_devices pk, so the next line overwrites it.
			d.readFromCursor(cursor);
			// The joined row's pk belongs to filter_devices, so take the device pk from it
			d.setPk(fd.getDevicePk());
			FilterDeviceEntry entry = new FilterDeviceEntry();
			entry.filterDevice = fd;
			entry.device = d;
			retVal.add(entry);
		}
		cursor.close();
		return retVal;
	}

	public Device getDevice() {
		return device;
	}

	public FilterDevice getFilterDevice() {
		return filterDevice;
	}

}
