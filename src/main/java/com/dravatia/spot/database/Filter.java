/*
 * Stores each user's filter switches, which decide whether the date range, device and type
 * selections apply. findByUserPk reads the user's row, or builds a default with all three switches
 * on, saves it, and returns it. That makes the first lookup for a user an insert. Column mapping
 * goes through readFromCursor and toContentValues against the filters table.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Filter extends DatabaseEntity {

	private int userPk, refreshInterval;

	private boolean useDateRange, useDevices, useTypes, useFlag;

	public static Filter findForUser(User u) {
		return findByUserPk(u.getPk());
	}

	/**
	 * The returned object has its pk only if save() assigns it. On a failed save the result is
	 * null.
	 */
	public static Filter createDefault(int userPk) {
		Log.e("Filter", "Create Filter for " + userPk);

		Filter result = new Filter();
		result.setUseDateRange(true);
		result.setUseTypes(true);
		result.setUseDevices(true);
		result.setUseFlag(false);
		result.setRefreshInterval(5 * 1000);
		result.setUserPk(userPk);

		if (!result.save()) {
			Log.e("Filter", "Could not create default filter for " + userPk);
			return null;
		}

		return result;
	}

	/**
	 * filters.user_pk is UNIQUE, so at most one row matches.
	 */
	public static Filter findByUserPk(int userpk) {

		String query = "SELECT * FROM filters WHERE user_pk = ?";
		String[] selectionArgs = { "" + userpk };
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(query, selectionArgs);
		Filter result = null;
		if (cursor.moveToFirst()) {
			result = new Filter();
			result.readFromCursor(cursor);
		} else {
			// May be null, so callers of findForUser and findByUserPk need a null check.
			result = createDefault(userpk);
		}
		cursor.close();
		return result;
	}

	@Override
	protected void readFromCursor(Cursor cursor) {
		int index;
		index = cursor.getColumnIndex("pk");
		if (index != -1) {
			setPk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("user_pk");
		if (index != -1) {
			setUserPk(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("use_date_range");
		if (index != -1) {
			// Any stored value above 0 reads as true.
			setUseDateRange(cursor.getInt(index) > 0);
		}
		index = cursor.getColumnIndex("use_devices");
		if (index != -1) {
			setUseDevices(cursor.getInt(index) > 0);
		}
		index = cursor.getColumnIndex("use_types");
		if (index != -1) {
			setUseTypes(cursor.getInt(index) > 0);
		}
	}

	public void setUseDateRange(boolean useDateRange) {
		this.useDateRange = useDateRange;
	}

	public void setUseDevices(boolean useDevices) {
		this.useDevices = useDevices;
	}

	@Override
	protected ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Only these five columns go to the filters table.
		putIntIfSet(values, "pk", getPk());
		putIntIfSet(values, "user_pk", getUserPk());
		putBoolean(values, "use_date_range", getUseDateRange());
		putBoolean(values, "use_devices", getUseDevices());
		putBoolean(values, "use_types", getUseTypes());
		return values;

	}

	public void setUseFlag(boolean useFlag) {
		this.useFlag = useFlag;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setUseTypes(boolean useTypes) {
		this.useTypes = useTypes;
	}

	protected void setUserPk(int userPk) {
		this.userPk = userPk;
	}

	@Override
	protected String getTableName() {
		return "filters";
	}

	public boolean getUseDateRange() {
		return useDateRange;
	}

	public boolean getUseDevices() {
		return useDevices;
	}

	public boolean getUseTypes() {
		return useTypes;
	}

	public int getUserPk() {
		return userPk;
	}

}
