/*
 * Keeps the message_types table, whose rows are keyed by API key and carry an order_val used for
 * sorting. findOrCreate looks a key up, sets its order from the fixed getCommandCode table, and
 * updates or inserts the row. insertStandardTypes runs findOrCreate over the fourteen known keys.
 * getForFilter, getAll and getPksForProduct read types back through a filter, as all rows, or
 * through product_message_types, while readFromCursor and toContentValues map fields to columns.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class MessageType extends DatabaseEntity {

	private String apiKey;
	private int orderVal;

	/**
	 * order_val is recomputed from the key on every call, so existing rows pick up the current
	 * getCommandCode value. The row is updated when hasPk reports a key and saved otherwise, and
	 * null is returned if either step fails.
	 */
	public static MessageType findOrCreate(String apiKey) {
		MessageType messageType = findByApiKey(apiKey);
		if (messageType == null) {
			messageType = new MessageType();
			messageType.setApiKey(apiKey);
		}
		messageType.setOrderVal(getCommandCode(apiKey));
		boolean success = false;
		if (messageType.hasPk()) {
			success = messageType.update();
		} else {
			success = messageType.save();
		}
		if (success) {
			return messageType;
		}
		return null;
	}
	
	public static ArrayList<MessageType> getForFilter(Filter filter, boolean enabledOnly) {
		// The subquery's closing parenthesis is added after the optional enabled condition so both
		// conditions sit inside it. With enabledOnly the args array is replaced to match the two
		// placeholders.
		String query = "SELECT *  FROM message_types WHERE pk IN (SELECT message_type_pk FROM filter_types WHERE filter_pk = ?";
		String[] args = new String[]{"" + filter.getPk()};
		if (enabledOnly) {
			query += " AND enabled > ?";
			args = new String[]{"" + filter.getPk(), "" + 0};
		}
		query += ") ORDER BY order_val;";
		return queryList(query, args);
	}
	
	public static MessageType findByApiKey(String apiKey) {
		MessageType messageType = new MessageType();
		messageType.setApiKey(apiKey);
		if (messageType.existsInDatabase()) {
			return messageType;
		}
		return null;
	}
	
	private static ArrayList<MessageType> queryList(String query, String[] args) {
		Cursor cursor = DatabaseEntity.getReadableDatabase().rawQuery(query, args);
		ArrayList<MessageType> arrayList = new ArrayList<MessageType>(cursor.getCount());
		boolean success = cursor.moveToFirst();
		
		while (success) {
			MessageType messageType = new MessageType();
			messageType.readFromCursor(cursor);
			arrayList.add(messageType);		
			success = cursor.moveToNext();
		}
		cursor.close();
		return arrayList;
	}
	
	/**
	 * Maps each known key to its place in the order_val sort: TRACK gives 1, UNLIMITED-TRACK 2,
	 * EXTREME-TRACK 3, and POWER-OFF 14. An unknown key gives -1 and so sorts ahead of every known
	 * one. Matching is case-sensitive, and a null key throws NullPointerException.
	 */
	public static int getCommandCode(String apiKey) {
		if (apiKey.equals("HELP")) {
			return 8;
		}
		if (apiKey.equals("HELP-CANCEL")) {
			return 10;
		}
		if (apiKey.equals("OK")) {
			return 4;
		}
		if (apiKey.equals("911")) {
			return 9;
		}
		if (apiKey.equals("TRACK")) {
			return 1;
		}
		if (apiKey.equals("CUSTOM")) {
			return 5;
		}
		if (apiKey.equals("911-CANCEL")) {
			return 11;
		}
		if (apiKey.equals("EXTREME-TRACK")) {
			return 3;
		}
		if (apiKey.equals("UNLIMITED-TRACK")) {
			return 2;
		}
		if (apiKey.equals("NEWMOVEMENT")) {
			return 7;
		}
		if (apiKey.equals("POI")) {
			return 12;
		}
		if (apiKey.equals("STATUS")) {
			return 6;
		}
		if (apiKey.equals("STOP")) {
			return 13;
		}
		if (apiKey.equals("POWER-OFF")) {
			return 14;
		}
		return -1;
	}
	
	public static int[] getPksForProduct(int productPk) {
		String[] args = new String[] {"" + productPk};
		String query = "SELECT * FROM message_types WHERE pk IN (SELECT message_type_pk FROM product_message_types WHERE product_pk = ?)";
		Cursor cursor = getReadableDatabase().rawQuery(query, args);
		// The array is sized from the cursor's row count, so it has one slot per row and the loop
		// fills it in row order.
		int[] pks = new int[cursor.getCount()];
		int i = 0;
		boolean success = cursor.moveToFirst();
		String columnName = "pk";
		while (success) {
			pks[i] = cursor.getInt(cursor.getColumnIndex(columnName));
			success = cursor.moveToNext();
			i++;
		}
		cursor.close();
		return pks;
	}
	
	public static ArrayList<MessageType> getAll() {
		String query = "SELECT * FROM message_types ORDER BY pk";
		// Passing null args works here because the query has no placeholders.
		return queryList(query, null);
	}
	
	/**
	 * Each of the fourteen keys goes through findOrCreate. A key that is already stored is looked
	 * up and has its order refreshed, rather than being inserted again, when the lookup yields a
	 * pk.
	 */
	public static void insertStandardTypes() {
		String[] messageTypes = new String[] {
            "OK", "CUSTOM", "STATUS",
            "EXTREME-TRACK", "HELP", "HELP-CANCEL", "NEWMOVEMENT", "POI",
            "911", "911-CANCEL", "TRACK", "UNLIMITED-TRACK", "STOP",
            "POWER-OFF"
    };
    for (String apiKey : messageTypes) {
        findOrCreate(apiKey);
    }
	}

	@Override
	protected void readFromCursor(Cursor cursor) {
		String columnName = "pk";
		int columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setPk(cursor.getInt(columnIndex));
		}
		
		columnName = "api_key";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setApiKey(cursor.getString(columnIndex));
		}
		
		columnName = "order_val";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setOrderVal(cursor.getInt(columnIndex));
		}
	}

	@Override
	protected ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		String columnName;
		columnName = "pk";
		putIntIfSet(cv, columnName, getPk());
		columnName = "api_key";
		putString(cv, columnName, getApiKey());
		columnName = "order_val";
		putInt(cv, columnName, getOrderVal());	
		return cv;
	}

	@Override
	public boolean existsInDatabase() {	
		// Types are matched on api_key, not on pk.
		String query = "SELECT * FROM " + getTableName() + " WHERE " + "api_key" + " = ?;";
		String[] args = new String[] {getApiKey()};
		return super.loadFromQuery(query, args);
	}

	@Override
	protected String getTableName() {
		return "message_types";
	}

	public String getApiKey() {
		return apiKey;
	}

	protected void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public int getOrderVal() {
		return orderVal;
	}

	protected void setOrderVal(int order) {
		this.orderVal = order;
	}
}
