/*
 * Creates and opens the app's SQLite database with a locations table and a waypoints table;
 * RouteActivity writes one waypoints row per kept point, grouped by locName, with coordinates
 * stored as text.
 */
package com.obmelix.audiblewaypoints;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WaypointDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "LocationsTable.db";

    public static final String COL_LOC_NAME = "locName";

    public static final String LOCATIONS_TABLE_WAYPOINTS = "waypoints";

    public WaypointDatabaseHelper (Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // Runs only when the database file does not exist yet.
        db.execSQL("CREATE TABLE locations (_id INTEGER PRIMARY KEY,locName TEXT )");
        db.execSQL("CREATE TABLE waypoints (_id INTEGER PRIMARY KEY,locName TEXT,latitude TEXT,longitude TEXT,wptIndex INTEGER,approachNotes TEXT,gpxTime TEXT,gpxMeta TEXT,minTimeToWpt TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
    }
}
