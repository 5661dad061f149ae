/*
 * Stores one user's map view as a row in map_settings: centre, zoom, bearing, angle and map type.
 * findForUser reads the user's row, or when there is none builds and saves defaults through
 * createDefault, so first use writes a row. readFromCursor and toContentValues convert between the
 * fields and the table columns used by the inherited save.
 */
package com.dravatia.spot.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.maps.GoogleMap;

public class MapSettings extends DatabaseEntity {

	private int userPk;
	private float zoom;
	private double bearing;
	private double angle;
	private int mapType;
	private double latitude;
	private double longitude;
	
	/**
	 * Angle is not set here and keeps its default of 0. If save fails the method returns null,
	 * which findForUser passes straight on to its caller.
	 */
	public static MapSettings createDefault(int userPk) {
		MapSettings mapSettings = new MapSettings();
		mapSettings.setZoom(3.00f);
		mapSettings.setLatitude(30.43293);
		mapSettings.setLongitude(-90.08685);
		mapSettings.setUserPk(userPk);
		mapSettings.setBearing(0);
		// The Google Maps satellite constant is kept as a plain int and written to map_type
		// unchanged.
		mapSettings.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		if (mapSettings.save()) {
			return mapSettings;
		}
		return null;
	}
	
	public static MapSettings findForUser(int userPk) {
		MapSettings mapSettings = null;
		String query = "SELECT * FROM map_settings WHERE user_pk = ?";
		String[] args = new String[] {"" + userPk};
		// Only the first matching row is read; if a user had several, the rest are ignored.
		Cursor cursor = getReadableDatabase().rawQuery(query, args);
		if (cursor.moveToFirst()) {
			mapSettings = new MapSettings();
			mapSettings.readFromCursor(cursor);
		} else {
			mapSettings = createDefault(userPk);
		}
		cursor.close();
		return mapSettings;
	}
	
	public void setAngle(double angle) {
		this.angle = angle;
	}
	
	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	@Override
	protected void readFromCursor(Cursor cursor) {
		int columnIndex = cursor.getColumnIndex("pk");
		if (columnIndex != -1) {
			setPk(cursor.getInt(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("user_pk");
		if (columnIndex != -1) {
			setUserPk(cursor.getInt(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("zoom");
		if (columnIndex != -1) {
			setZoom(Float.parseFloat(cursor.getString(columnIndex)));
		}
		columnIndex = cursor.getColumnIndex("bearing");
		if (columnIndex != -1) {
			setBearing(Float.parseFloat(cursor.getString(columnIndex)));
		}
		columnIndex = cursor.getColumnIndex("angle");
		if (columnIndex != -1) {
			setAngle(Float.parseFloat(cursor.getString(columnIndex)));
		}
		columnIndex = cursor.getColumnIndex("map_type");
		if (columnIndex != -1) {
			setMapType(cursor.getInt(columnIndex));
		}
		columnIndex = cursor.getColumnIndex("latitude");
		if (columnIndex != -1) {
			setLatitude(Double.parseDouble(cursor.getString(columnIndex)));
		}
		columnIndex = cursor.getColumnIndex("longitude");
		if (columnIndex != -1) {
			setLongitude(Double.parseDouble(cursor.getString(columnIndex)));
		}
	}

	public void setBearing(double bearing) {
		this.bearing = bearing;
	}
	
	@Override
	protected ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// Only pk and user_pk go through putIntIfSet; the remaining columns use the plain put
		// helpers.
		putIntIfSet(cv, "pk", getPk());
		putIntIfSet(cv, "user_pk", getUserPk());
		putFloat(cv, "zoom", getZoom());
		putDouble(cv, "bearing", getBearing());
		putDouble(cv, "angle", getAngle());
		putInt(cv, "map_type", getMapType());
		putDouble(cv, "latitude", getLatitude());
		putDouble(cv, "longitude", getLongitude());
		
		return cv;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setUserPk(int userPk) {
		this.userPk = userPk;
	}

	@Override
	protected String getTableName() {
		return "map_settings";
	}

	public double getAngle() {
		return angle;
	}
	
	public double getBearing() {
		return bearing;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public int getMapType() {
		return mapType;
	}
	
	public int getUserPk() {
		return userPk;
	}
	
	public float getZoom() {
		return zoom;
	}
}
