/*
 * Keeps one row of per-user app settings in the app_settings table and turns it into an object and
 * back. A lookup by user pk reads that row through readFromCursor. If no row exists, the lookup
 * builds a default object, saves it, and returns it, so reading settings can write to the
 * database. toContentValues maps the same fields back to columns for save().
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AppSettings extends DatabaseEntity {

	/**
	 * Default is 5 * 1000 * 60 = 300,000, set in createDefault.
	 */
	private long refreshInterval;
	private int gpsFormat;
	private int autoDeleteMethod;
	private int autoDeleteQuantity;
	private long autoDeleteInterval;
	private int userPk;

	public static AppSettings findForUser(User u) {
		return findByUserPk(u.getPk());
	}

	/**
	 * A pk of -1 returns null without touching the database. Otherwise the result is the stored
	 * row or a newly saved default. This can still be null if that save fails, so callers must
	 * check for null.
	 */
	public static AppSettings findByUserPk(int userpk) {
		if (userpk == -1)
			return null;
		AppSettings retVal;
		String[] selectionArgs = { "" + userpk };
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM app_settings WHERE user_pk = ?", selectionArgs);
		// user_pk is UNIQUE in app_settings, so at most one row can match and only the first row
		// is read.
		if (cursor.moveToFirst()) {
			retVal = new AppSettings();
			retVal.readFromCursor(cursor);
		} else {
			// Runs while the read cursor is still open. The cursor is closed only after the
			// default row has been written.
			retVal = createDefault(userpk);
		}
		cursor.close();
		return retVal;
	}

	public static AppSettings createDefault(int userpk) {
		Log.e("AppSetting", "Create AppSettings for " + userpk);
		AppSettings retVal = new AppSettings();
		// The cast makes the multiplication happen in long arithmetic: 5 * 1000 * 60 = 300,000.
		retVal.setRefreshInterval((long) 5 * 1000 * 60);
		retVal.setGpsFormat(0);
		// These three auto-delete values are stored exactly as given. Nothing in this class reads
		// meaning from them.
		retVal.setAutoDeleteMethod(-10);
		retVal.setAutoDeleteQuantity(-1);
		retVal.setAutoDeleteInterval(-1);
		retVal.setUserPk(userpk);

		// When save() fails, createDefault returns null instead of an unsaved object, and
		// findByUserPk passes that null on.
		if (!retVal.save()) {
			Log.e("AppSetting", "Could Not Create Default Settings for user "
					+ userpk);
			return null;
		}
		return retVal;
	}

	public void setAutoDeleteInterval(long autoDeleteInterval) {
		this.autoDeleteInterval = autoDeleteInterval;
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
		index = cursor.getColumnIndex("refresh_interval");
		if (index != -1) {
			setRefreshInterval(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("gps_format");
		if (index != -1) {
			setGpsFormat(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("auto_delete_method");
		if (index != -1) {
			setAutoDeleteMethod(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("auto_delete_quantity");
		if (index != -1) {
			setAutoDeleteQuantity(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("auto_delete_interval");
		if (index != -1) {
			setAutoDeleteInterval(cursor.getLong(index));
		}
	}

	public void setRefreshInterval(long refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	@Override
	protected ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		putIntIfSet(values, "pk", getPk());
		putIntIfSet(values, "user_pk", getUserPk());
		putLong(values, "refresh_interval", getRefreshInterval());
		putInt(values, "gps_format", getGpsFormat());
		putInt(values, "auto_delete_method", getAutoDeleteMethod());
		putInt(values, "auto_delete_quantity", getAutoDeleteQuantity());
		putLong(values, "auto_delete_interval", getAutoDeleteInterval());
		return values;
	}

	public void setAutoDeleteMethod(int autoDeleteMethod) {
		this.autoDeleteMethod = autoDeleteMethod;
	}

	public void setAutoDeleteQuantity(int autoDeleteQuantity) {
		this.autoDeleteQuantity = autoDeleteQuantity;
	}

	public void setGpsFormat(int gpsFormat) {
		this.gpsFormat = gpsFormat;
	}

	protected void setUserPk(int userPk) {
		this.userPk = userPk;
	}

	@Override
	protected String getTableName() {
		return "app_settings";
	}

	public long getAutoDeleteInterval() {
		return autoDeleteInterval;
	}

	public int getAutoDeleteMethod() {
		return autoDeleteMethod;
	}

	public int getAutoDeleteQuantity() {
		return autoDeleteQuantity;
	}

	public int getGpsFormat() {
		return gpsFormat;
	}

	public long getRefreshInterval() {
		return refreshInterval;
	}

	public int getUserPk() {
		return userPk;
	}

	@Override
	public String toString() {
		return "AppSetting [refreshInterval=" + refreshInterval
				+ ", gpsFormat=" + gpsFormat + ", autoDeleteMethod="
				+ autoDeleteMethod + ", autoDeleteQuantity="
				+ autoDeleteQuantity + ", autoDeleteInterval="
				+ autoDeleteInterval + ", userPk=" + userPk + "]";
	}

}
