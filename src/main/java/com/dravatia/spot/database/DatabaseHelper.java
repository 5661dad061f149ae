/*
 * Builds and upgrades the app's SQLite schema, currently at version 2. onCreate creates every
 * version-1 table and then runs onUpgrade from 1 to 2, so new installs and upgraded installs reach
 * the same schema by the same step. onOpen turns on foreign key enforcement, which the ON DELETE
 * CASCADE clauses in the table definitions depend on. Each create method issues one CREATE TABLE,
 * and the column names in them must match the strings the entity classes use in readFromCursor and
 * toContentValues.
 */
package com.dravatia.spot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String dbName) {
		// Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, so each
		// increase needs a matching case there.
		super(context, dbName, null, 2);
	}

	private void createAppSettingsTable(SQLiteDatabase db) {
		// The UNIQUE user_pk allows one settings row per user, which AppSettings.findByUserPk
		// relies on when it reads only the first row.
		db.execSQL("CREATE TABLE app_settings"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "user_pk INTEGER UNIQUE REFERENCES users(pk) ON DELETE CASCADE, "
				+ "refresh_interval INTEGER, " + "gps_format INTEGER, "
				+ "auto_delete_method INTEGER, "
				+ "auto_delete_quantity INTEGER, "
				+ "auto_delete_interval INTEGER" + ");");
	}

	private void createDateRangesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE date_ranges"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "filter_pk INTEGER UNIQUE REFERENCES filters(pk) ON DELETE CASCADE, "
				+ "start_date DATETIME, " + "end_date DATETIME, "
				+ "use_start SMALLINT, " + "use_end SMALLINT" + ");");
	}

	private void createDevicesTable(SQLiteDatabase db) {
		// This pk has no AUTOINCREMENT because device ids are assigned from outside; Device makes
		// setPk public for that reason.
		db.execSQL("CREATE TABLE devices"
				+ "(" + "pk INTEGER UNIQUE PRIMARY KEY, "
				+ "user_pk INTEGER REFERENCES users(pk) ON DELETE CASCADE, "
				+ "product_pk INTEGER REFERENCES products(pk) ON DELETE CASCADE, "
				+ "name TEXT, " + "last_sync DATETIME" + ");");
	}

	private void createFilterDevicesTable(SQLiteDatabase db) {
		// The UNIQUE (filter_pk, device_pk) pair is the key FilterDevice.existsInDatabase searches
		// by, so a device appears at most once per filter.
		db.execSQL("CREATE TABLE filter_devices"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "filter_pk INTEGER REFERENCES filters(pk) ON DELETE CASCADE, "
				+ "device_pk INTEGER REFERENCES devices(pk) ON DELETE CASCADE, "
				+ "enabled SMALLINT, " + "UNIQUE (filter_pk, device_pk)"
				+ ");");
	}

	private void createFilterTypesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE filter_types"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "filter_pk INTEGER REFERENCES filters(pk) ON DELETE CASCADE, "
				+ "message_type_pk INTEGER REFERENCES message_types(pk) ON DELETE CASCADE, "
				+ "enabled SMALLINT, "
				+ "UNIQUE (filter_pk, message_type_pk)" + ");");
	}

	private void createFiltersTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE filters"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "user_pk INTEGER UNIQUE REFERENCES users(pk) ON DELETE CASCADE, "
				+ "use_date_range SMALLINT, " + "use_devices SMALLINT, "
				+ "use_types SMALLINT" + ");");
	}

	private void createMapSettingsTable(SQLiteDatabase db) {
		// Added in version 2 through upgradeFromVersion1. Unlike app_settings, its user_pk is not
		// UNIQUE.
		db.execSQL("CREATE TABLE map_settings"
				+ "("
				+ " pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "user_pk INTEGER REFERENCES users(pk) ON DELETE CASCADE, "
				+ "zoom TEXT, "
				+ "bearing TEXT, "
				+ "angle TEXT, "
				+ "map_type INTEGER, "
				+ "latitude TEXT, "
				+ "longitude TEXT" + ");");
	}

	private void createMessagesTable(SQLiteDatabase db) {
		// public_key is UNIQUE NOT NULL, so inserting a message whose public_key is already stored
		// fails.
		db.execSQL("CREATE TABLE messages"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "device_pk INTEGER REFERENCES devices(pk) ON DELETE CASCADE, "
				+ "message_type_pk INTEGER REFERENCES message_types(pk) ON DELETE CASCADE, "
				+ "public_key TEXT UNIQUE NOT NULL, "
				+ "group_name TEXT, " + "latitude TEXT, "
				+ "longitude TEXT, " + "sent_to_facebook SMALLINT, "
				+ "set_sent_to_twitter SMALLINT, "
				+ "text_val TEXT, " + "unixtime DATETIME"
				+ ");");
	}

	private void createMessageTypesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE message_types"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "api_key TEXT UNIQUE, " + "order_val INTEGER" + ");");
	}

	private void createProductsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE products"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "api_key TEXT UNIQUE, " + "value INTEGER" + ");");
	}

	private void createProductMessageTypesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE product_message_types"
				+ "(" + "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "product_pk INTEGER REFERENCES products(pk) ON DELETE CASCADE, "
				+ "message_type_pk INTEGER REFERENCES message_types(pk) ON DELETE CASCADE, "
				+ "UNIQUE (message_type_pk, product_pk)" + ");");
	}

	private void createUsersTable(SQLiteDatabase db) {
		// COLLATE NOCASE makes the uniqueness check ignore case, so "Bob" and "bob" clash.
		db.execSQL("CREATE TABLE users"
				+ "("
				+ "pk INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "username TEXT UNIQUE NOT NULL COLLATE NOCASE, "
				+ "password TEXT NOT NULL, "
				+ "email TEXT, "
				+ "firstname TEXT, "
				+ "lastname TEXT, "
				+ "country TEXT, "
				+ "timezone TEXT, "
				+ "language TEXT, "
				+ "business_region TEXT, "
				+ "business_unit TEXT, "
				+ "tiles_authed SMALLINT" + ");");
	}

	/**
	 * Only fills rows through MessageType and Product. onCreate does not call it, so callers run
	 * it themselves once the tables exist.
	 */
	public void insertStandardData() {
		MessageType.insertStandardTypes();
		Product.populateMessageTypes();
	}

	/**
	 * Adds the one table that differs between version 1 and version 2.
	 */
	public void upgradeFromVersion1(SQLiteDatabase db) {
		createMapSettingsTable(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created before the tables they reference, for example app_settings before
		// users. SQLite checks REFERENCES targets only when rows change, so this order works.
		createAppSettingsTable(db);
		createDateRangesTable(db);
		createDevicesTable(db);
		createFilterDevicesTable(db);
		createFiltersTable(db);
		createFilterTypesTable(db);
		createMessagesTable(db);
		createMessageTypesTable(db);
		createProductsTable(db);
		createProductMessageTypesTable(db);
		createUsersTable(db);
		// Shares the upgrade path so the version-2 additions are written in one place only.
		onUpgrade(db, 1, 2);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			// Enable foreign key constraints
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an old version of 1 does anything. Any other value leaves the schema unchanged.
		switch (oldVersion) {
		case 1:
			upgradeFromVersion1(db);
			break;
		}
	}
}
