/*
 * Stores the one date window attached to a filter: start and end times as longs, plus flags saying
 * whether each bound applies. findForFilter reads the filter's row or creates, saves, and returns
 * a default. The default turns on only the start bound, set one year before local midnight today.
 * Reading and writing go through readFromCursor and toContentValues against date_ranges.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public class DateRange extends DatabaseEntity {

	private int filterPk;
	private long startDate, endDate;

	private boolean useStart, useEnd;

	/**
	 * date_ranges.filter_pk is UNIQUE, so only the first row is read. Like the other finders, a
	 * missing row causes an insert.
	 */
	public static DateRange findForFilter(Filter filter) {

		String query = "SELECT * FROM date_ranges WHERE filter_pk = ?";
		String[] selectionArgs = { filter.getPk() + "" };
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(query, selectionArgs);
		DateRange dateRange = null;
		if (cursor.moveToFirst()) {
			dateRange = new DateRange();
			dateRange.readFromCursor(cursor);
		} else {
			// Can be null if saving the default fails.
			dateRange = createDefault(filter);
		}
		cursor.close();
		return dateRange;
	}

	public static DateRange createDefault(Filter filter) {
		DateRange dr = new DateRange();
		dr.setUseStart(true);
		dr.setUseEnd(false);
		Calendar startCalendar = Calendar.getInstance();

		// Clearing the hour, minute, second and millisecond gives local midnight of the current
		// day.
		startCalendar.set(Calendar.HOUR_OF_DAY, 0);
		startCalendar.set(Calendar.MINUTE, 0);
		startCalendar.set(Calendar.SECOND, 0);
		startCalendar.set(Calendar.MILLISECOND, 0);

		// The offset below is 365.2425 days × 86,400,000 ms = 31,556,952,000 ms. For example, a
		// start time of midnight today becomes midnight on roughly the same date a year ago.
		long startTime = startCalendar.getTime().getTime();

		// Subtract a year
		dr.setStartDate(startTime - 31556952000L);
		// The end is stored as today's midnight but useEnd is false, so only the start bound is
		// enabled by default.
		dr.setEndDate(startTime);

		dr.setFilterPk(filter.getPk());
		// filter_pk must be set before save(), or the row is not tied to the filter.
		if (!dr.save()) {
			return null;
		}
		return dr;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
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
		index = cursor.getColumnIndex("start_date");
		if (index != -1) {
			setStartDate(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("end_date");
		if (index != -1) {
			setEndDate(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("use_start");
		if (index != -1) {
			// Booleans are stored as SMALLINT. Any value above 0 reads as true, while 0 and
			// negative values read as false.
			setUseStart(cursor.getInt(index) > 0);
		}
		index = cursor.getColumnIndex("use_end");
		if (index != -1) {
			setUseEnd(cursor.getInt(index) > 0);
		}
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public void setUseEnd(boolean useEnd) {
		this.useEnd = useEnd;
	}

	protected void setFilterPk(int filter_pk) {
		this.filterPk = filter_pk;
	}

	public void setUseStart(boolean useStart) {
		this.useStart = useStart;
	}

	@Override
	protected ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		putIntIfSet(values, "pk", getPk());
		putIntIfSet(values, "filter_pk", getFilterPk());
		// Both dates are always written, even when the matching use flag is false, so a bound
		// keeps its value while it is switched off.
		putLong(values, "start_date", startDate);
		putLong(values, "end_date", endDate);
		putBoolean(values, "use_start", useStart);
		putBoolean(values, "use_end", useEnd);
		return values;

	}

	@Override
	protected String getTableName() {
		return "date_ranges";
	}

	public long getEndDate() {
		return endDate;
	}

	public int getFilterPk() {
		return filterPk;
	}

	public long getStartDate() {
		return startDate;
	}

	public boolean isUseEnd() {
		return useEnd;
	}

	public boolean isUseStart() {
		return useStart;
	}

}
