/*
 * Holds process-wide state: onCreate stores the single instance in a static field and opens the
 * database with its standard data, so getInstance and getDatabase return null until then. The
 * endpoint lives in private shared preferences, with a built-in default when none was saved.
 */
package com.dravatia.spot;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dravatia.spot.database.DatabaseHelper;

public class TraceApplication extends Application
{
	private static TraceApplication instance;
	private DatabaseHelper database;
	
	public static TraceApplication getInstance()
	{
	  return instance;
	}
	
	public DatabaseHelper getDatabase()
	{
	  return database;
	}
	
	public void setEndpoint(String endpoint)
	{
		SharedPreferences.Editor editor = getUserPreferencesEditor();
	  editor.putString("endpoint", endpoint);
	  // commit writes synchronously, so the new endpoint is stored before setEndpoint returns.
	  editor.commit();
	}

	public String getEndpoint()
	{
	  return getUserPreferences().getString("endpoint", "https://api.tracker.example/main-web/consumer/rest-api/2.0/");
	}
	
	public SharedPreferences getUserPreferences()
	{
		return getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);	  
	}
	
	public SharedPreferences.Editor getUserPreferencesEditor()
	{
		return getUserPreferences().edit();	  
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		database = new DatabaseHelper(this, "SpotTraceDatabase");
		database.insertStandardData();
	}
}
