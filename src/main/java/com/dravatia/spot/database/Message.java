/*
 * Represents one received message, stored in the messages table and identified by its public key:
 * device, message type, position, text, timestamp and social posting flags. getFilteredMessages
 * turns a filter's date range and its enabled message types and devices into one SQL query and
 * returns the matches newest first. autoDeleteMessages trims such a list by count or by age,
 * following the user's app settings. findByPublicKey checks for an existing row by key, and
 * readFromCursor and toContentValues map fields to columns for the inherited persistence.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravatia.spot.helpers.MessageTypeCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Message extends DatabaseEntity {

	private int devicePk;
	private int messageTypePk;
	private int productPk;
	private String publicKey;
	private String groupName;
	private float latitude;
	private float longitude;
	private boolean sentToFacebook;
	private boolean sentToTwitter;
	private long unixTime;
	private String text;
	/**
	 * Held only in memory: it is neither read from nor written to the table, and starts true.
	 */
	private boolean detailVisible = true;
	
	/**
	 * Returns the object used for the lookup when a row with this public key exists, otherwise
	 * null.
	 */
	public static Message findByPublicKey(String publicKey) {
		Message message = new Message();
		message.setPublicKey(publicKey);
		if (message.existsInDatabase()) {
			return message;
		}
		return null;
	}
	
	public static List<Message> getFilteredMessages(Filter filter) {
		int filterPk = filter.getPk();
		String builder = "";
		List<String> args = new ArrayList<>();
		builder += "SELECT * FROM " + "messages";
		
		// Clauses are appended in placeholder order, and args must be added in that same order.
		// With only a start date the query becomes "... WHERE unixtime > ? AND message_type_pk IN
		// (...) AND device_pk IN (...) ORDER BY unixtime DESC", with args start, filter pk, 0,
		// filter pk, 0.
		DateRange dateRange = DateRange.findForFilter(filter);
		
		boolean useStart = dateRange.isUseStart();
		if (useStart) {
			builder += " WHERE ";
			builder += "unixtime" + " > ?";
			args.add("" + dateRange.getStartDate());
		}
		
		boolean useEnd = dateRange.isUseEnd();
		if (useEnd) {
			builder += (useStart ? " AND " : " WHERE ");
			builder += "unixtime" + " < ?";
			args.add("" + dateRange.getEndDate());
		}

		// The first condition added opens with WHERE and later ones with AND, so the type
		// condition starts with WHERE only when neither date bound is used.
		builder += (useStart || useEnd ? " AND " : " WHERE ");
		builder += "message_type_pk" + " IN (";
		builder += "SELECT " + "message_type_pk" + " FROM " + "filter_types" + " WHERE " + "filter_pk" + " = ?";
		builder += " AND " + "enabled" + " > ?" + ")";
		args.add("" + filterPk);
		args.add("" + 0);

		// A message must match both an enabled message type and an enabled device of the filter. A
		// filter with no enabled rows in either table yields an empty list.
		builder += " AND " + "device_pk" + " IN (";
		builder += "SELECT " + "device_pk" + " FROM " + "filter_devices" + " WHERE " + "filter_pk" + " = ?";
		builder += " AND " + "enabled" + " > ?" + ")";
		args.add("" + filterPk);
		args.add("" + 0);

		// Newest first. autoDeleteMessages reverses the list it is given, so with this order its
		// quantity mode deletes the oldest messages first.
		builder += " ORDER BY " + "unixtime" + " DESC";
		
		SQLiteDatabase readableDatabase = getReadableDatabase();
		String query = builder;
		Cursor cursor = readableDatabase.rawQuery(query, args.toArray(new String[0]));
		String argsStr = "";
		for (String arg : args) {
			argsStr += arg + " ";
		}
		Log.i("query", query + " args=" + argsStr);
		Log.i("message count", "" + cursor.getCount());
		List<Message> messageList = new ArrayList<>(cursor.getCount());
		boolean success = cursor.moveToFirst();
		
		while (success) {
			Message message = new Message();
			message.readFromCursor(cursor);
			messageList.add(message);
			
			success = cursor.moveToNext();
		}		
		cursor.close();
		return messageList;
	}
	
	/**
	 * Returns true only if at least one message was deleted. Any auto-delete method other than 1
	 * or 2 deletes nothing and returns false.
	 */
	public static boolean autoDeleteMessages(User user, List<Message> messages) {
		boolean deleted = false;
		AppSettings settings = AppSettings.findForUser(user);
		int totalMessages = messages.size();
		Log.i("AutoDelete", "total messages=" + totalMessages);
		// 2: delete by quantity
		if (settings.getAutoDeleteMethod() == 2) {
			// Works on a reversed copy so the caller's list order is untouched; for a newest-first
			// list this walks from the oldest message.
			ArrayList<Message> reversedMessages = new ArrayList<Message>(messages);
			Collections.reverse(reversedMessages);
			if (totalMessages > settings.getAutoDeleteQuantity()) {
				// Example: 10 messages with a quantity of 7 give numberToDelete 3, so the first
				// three of the reversed list are deleted and the loop breaks. The guard above
				// keeps numberToDelete at 1 or more, so the break is always reached.
				int numberToDelete = reversedMessages.size() - settings.getAutoDeleteQuantity();
				Log.i("AutoDelete", "quantity # numberToDelete=" + numberToDelete);
				int i = 0;
				for (Message message : reversedMessages) {
					message.delete();
					deleted = true;
					i++;
					if (i == numberToDelete) {
						break;
					}
				}
				Log.i("AutoDelete", "quantity # deleted=" + i);
			}
		// 1: delete by age; interval is given in seconds
		} else if (settings.getAutoDeleteMethod() == 1) {
			deleted = false;
			long interval = settings.getAutoDeleteInterval();
			// Only the four listed second counts map to a day span. Any other interval leaves
			// daysToKeep at 0, which makes the cutoff the current time.
			int daysToKeep = 0;
			if (interval == 86400L) {
				daysToKeep = 1;
			} else if (interval == 604800L) {
				daysToKeep = 7;
			} else if (interval == 2592000L) {
				daysToKeep = 30;
			} else if (interval == 31536000L) {
				daysToKeep = 365;
			}
			
			// Example: an interval of 604800 gives daysToKeep 7, so the cutoff is seven days
			// before now by the device calendar.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -daysToKeep);
			Date targetDate = calendar.getTime();
			int i = 0;
			for (Message message : messages) {
				// Date takes its argument as milliseconds since the epoch, so unixTime is compared
				// as a millisecond value.
				if (new Date(message.getUnixTime()).before(targetDate)) {
					message.delete();
					i++;
					deleted = true;
				}
			}
			Log.i("AutoDelete", "time # deleted=" + i);
		}
		return deleted;
	}

	@Override
	protected void readFromCursor(Cursor cursor) {
		String columnName = "pk";
		int columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setPk(cursor.getInt(columnIndex));
		}

		columnName = "device_pk";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setDevicePk(cursor.getInt(columnIndex));
		}

		columnName = "message_type_pk";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setMessageTypePk(cursor.getInt(columnIndex));
		}

		columnName = "public_key";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setPublicKey(cursor.getString(columnIndex));
		}

		columnName = "group_name";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setGroupName(cursor.getString(columnIndex));
		}

		columnName = "latitude";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setLatitude(Float.parseFloat(cursor.getString(columnIndex)));
		}

		columnName = "longitude";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setLongitude(Float.parseFloat(cursor.getString(columnIndex)));
		}

		columnName = "sent_to_facebook";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setSentToFacebook(cursor.getInt(columnIndex) > 0);
		}

		columnName = "set_sent_to_twitter";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setSentToTwitter(cursor.getInt(columnIndex) > 0);
		}

		columnName = "text_val";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setText(cursor.getString(columnIndex));
		}

		columnName = "unixtime";
		columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex != -1) {
			setUnixTime(cursor.getLong(columnIndex));
		}
	}

	@Override
	protected ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		String columnName;
		columnName = "pk";
		putIntIfSet(cv, columnName, getPk());

		columnName = "device_pk";
		putIntIfSet(cv, columnName, getDevicePk());

		columnName = "message_type_pk";
		putIntIfSet(cv, columnName, getMessageTypePk());

		columnName = "public_key";
		putString(cv, columnName, getPublicKey());

		columnName = "group_name";
		putString(cv, columnName, getGroupName());

		columnName = "latitude";
		// Coordinates are written as the float's string form, which readFromCursor parses back
		// with Float.parseFloat.
		putString(cv, columnName, getLatitude() + "");

		columnName = "longitude";
		putString(cv, columnName, getLongitude() + "");

		columnName = "sent_to_facebook";
		putBoolean(cv, columnName, isSentToFacebook());

		columnName = "set_sent_to_twitter";
		putBoolean(cv, columnName, isSentToTwitter());

		columnName = "text_val";
		putString(cv, columnName, getText());

		columnName = "unixtime";
		putLong(cv, columnName, getUnixTime());
		
		return cv;
	}

	@Override
	public boolean existsInDatabase() {
		// Messages are matched on public_key alone, so any row with this key is treated as this
		// message.
		String query = "SELECT * FROM " + getTableName() + " WHERE " + "public_key" + " = ?;";
		String[] whereArgs = new String[]{getPublicKey()};
		return loadFromQuery(query, whereArgs);
	}

	@Override
	protected String getTableName() {
		return "messages";
	}

	public int getDevicePk() {
		return devicePk;
	}

	public void setDevicePk(int devicePk) {
		this.devicePk = devicePk;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean hasValidLocation() {
		// Invalid when both coordinates are 0 or both are -99999; e.g. (0, 12.5) and (-99999, 0)
		// count as valid, while (0, 0) does not.
		return (latitude != 0.0f || longitude != 0.0f) && (latitude != -99999.0f || longitude != -99999.0f);
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public int getMessageTypePk() {
		return messageTypePk;
	}

	public void setMessageTypePk(int messageTypePk) {
		this.messageTypePk = messageTypePk;
	}

	public void setProductPk(int productPk) {
		this.productPk = productPk;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public boolean isSentToFacebook() {
		return sentToFacebook;
	}

	public void setSentToFacebook(boolean sentToFacebook) {
		this.sentToFacebook = sentToFacebook;
	}

	public boolean isSentToTwitter() {
		return sentToTwitter;
	}

	public void setSentToTwitter(boolean sentToTwitter) {
		this.sentToTwitter = sentToTwitter;
	}

	public boolean isDetailVisible() {
		return detailVisible;
	}

	@Override
	public String toString() {
		// Each call loads the device and its user from the database and the message type from the
		// shared cache. The fields are joined with commas, ending with a semicolon.
		Device device = Device.loadById(devicePk);
		User user = User.findByPk(device.getUserPk());
		MessageType messageTypeById = MessageTypeCache.getInstance().getTypeById(messageTypePk);
		String strValue = "";
		strValue += publicKey + ",";
		strValue += user.getUsername() + ",";
		strValue += device.getPk() + ",";
		strValue += messageTypeById.getApiKey() + ",";
		strValue += groupName + ",";
		strValue += latitude + ",";
		strValue += longitude + ",";
		strValue += sentToFacebook + ",";
		strValue += sentToTwitter + ",";
		strValue += text + ",";
		strValue += unixTime + ";";
		return strValue;	
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getUnixTime() {
		return unixTime;
	}

	public void setUnixTime(long unixTime) {
		this.unixTime = unixTime;
	}
}
