/*
 * Maps one row of filter_devices, the link saying whether a device is enabled in a filter.
 * findOrCreate looks the link up by its (filter_pk, device_pk) pair, which the table keeps unique.
 * If no link exists, it saves a new enabled one. existsInDatabase is overridden to search by that
 * pair rather than by pk, which lets a freshly built object with no pk find its row.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

public class FilterDevice extends DatabaseEntity {

	private boolean enabled;
	private int filterPk, devicePk;

	/**
	 * Returns the existing link or a newly saved one, and null only when that save fails.
	 */
	public static FilterDevice findOrCreate(Filter f, Device d) {
		FilterDevice retVal = new FilterDevice();
		retVal.setDevicePk(d.getPk());
		retVal.setFilterPk(f.getPk());

		if (retVal.existsInDatabase()) {
			return retVal;
		}

		// Enabled is set only for new links, after the existence check, so an existing link keeps
		// whatever enabled value it already has.
		retVal.setEnabled(true);
		if (retVal.save()) {
			return retVal;
		}

		Log.e("FilterDevice", "Could not create for " + f.getPk() + " " + d.getPk());

		return null;
	}

	@Override
	protected void readFromCursor(Cursor cursor) {
		int index;
		index = cursor.getColumnIndex("pk");
		if (index != -1) {
			setPk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("filter_pk");
		if (index != -1) {
			setFilterPk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("device_pk");
		if (index != -1) {
			setDevicePk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("enabled");
		if (index != -1) {
			setEnabled(cursor.getInt(index) > 0);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDevicePk(int devicePk) {
		this.devicePk = devicePk;
	}

	@Override
	protected ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		putIntIfSet(values, "pk", getPk());
		putIntIfSet(values, "filter_pk", getFilterPk());
		putIntIfSet(values, "device_pk", getDevicePk());
		putBoolean(values, "enabled", isEnabled());
		return values;

	}

	protected void setFilterPk(int filterPk) {
		this.filterPk = filterPk;
	}

	@Override
	public boolean existsInDatabase() {
		String query = "SELECT * FROM " + getTableName() + " WHERE filter_pk = ? AND device_pk = ?";
		String[] args = new String[] { getFilterPk() + "", getDevicePk() + "" };
		return loadFromQuery(query, args);
	}

	@Override
	protected String getTableName() {
		return "filter_devices";
	}

	public int getDevicePk() {
		return devicePk;
	}

	public int getFilterPk() {
		return filterPk;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
