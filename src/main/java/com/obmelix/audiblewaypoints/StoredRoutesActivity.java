/*
 * Lists each distinct location name stored in the waypoints table and, when launched with
 * launchStartSpecificWpt, guides the user toward one stored waypoint. onResume reloads the names
 * into routeNames, which the ArrayAdapter shows, and tapping a name opens ViewWaypointsActivity
 * for it. For guidance, startNavigation looks the waypoint up and registers locationReceiver for
 * LOCATION_UPDATE and LOCATION_AVAILABILITY local broadcasts. It then starts GPSService, either at
 * once or after the location permission is granted. Each fix updates the distance and bearing text
 * and the two arc views, and the options menu opens RouteActivity or starts a new location.
 */
package com.obmelix.audiblewaypoints;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Launcher screen: lists the stored locations. Brought up by ViewWaypointsActivity with one of
 * its waypoints, it guides the user there from the fixes GPSService broadcasts.
 */
public class StoredRoutesActivity extends AppCompatActivity {

    WaypointDatabaseHelper databaseHelper;

    ArrayAdapter<String> routeAdapter;

    /**
     * The backing list of routeAdapter: the row at each index is the name at the same index.
     */
    private ArrayList<String> routeNames = new ArrayList<>();

    TextView navigationText;

    CourseViewClass courseView;

    CompassViewClass compassView;

    /**
     * Set only by startNavigation, and only when the waypoint is found; the receiver relies on it
     * being non-null, since it is registered only after that.
     */
    Location targetWaypoint;

    /**
     * The route name plus the 1-based waypoint number, used as the title and in each distance
     * line.
     */
    String targetLabel;

    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Availability broadcasts carry no fix, so they change only the text and return before
            // any position code runs.
            if ("LOCATION_AVAILABILITY".equals(intent.getAction())) {
                navigationText.setText(intent.getBooleanExtra("LOCATION_AVAILABLE", false)
                        ? "Location available" : "Location unavailable");
                return;
            }
            // Only the coordinates come from the broadcast; missing extras read as 0.
            Location fix = new Location("gps");
            fix.setLatitude(intent.getDoubleExtra("LATITUDE", 0));
            fix.setLongitude(intent.getDoubleExtra("LONGITUDE", 0));
            // bearingTo gives -180 to 180 degrees, and adding 360 and taking the remainder maps
            // the result to 0 to 359. For example, -90 (west) becomes 270, and 45 stays 45.
            int bearing = (Math.round(fix.bearingTo(targetWaypoint)) + 360) % 360;
            navigationText.setText(String.format(Locale.US, "%s: %.0f m, bearing %d\u00b0",
                    targetLabel, fix.distanceTo(targetWaypoint), bearing));
            // Canvas angles start at three o'clock, compass bearings at north: each view shows a
            // 10 degree arc centred on its bearing.
            if (intent.getBooleanExtra("HAS_BEARING", false)) {
                // Worked example: a heading of 30 gives a start of -65, so the arc runs from -65
                // to -55 and is centred on -60, which is 30 degrees clockwise of north at -90.
                courseView.setAngles(Math.round(intent.getFloatExtra("BEARING", 0)) - 95, 10);
            }
            // Unlike the course view, the compass view is updated on every fix, because the
            // bearing to the waypoint needs only the position.
            compassView.setAngles(bearing - 95, 10);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stored_routes_layout);
        databaseHelper = new WaypointDatabaseHelper(this);
        navigationText = findViewById(R.id.navigation_text);
        courseView = findViewById(R.id.course_view);
        compassView = findViewById(R.id.compass_view);
        ListView routeListView = findViewById(R.id.stored_routes_listview);
        // The adapter works on routeNames directly, so onResume refills that same list and
        // notifies the adapter rather than creating a new one.
        routeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, routeNames);
        routeListView.setAdapter(routeAdapter);
        routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                Intent viewWaypoints = new Intent(StoredRoutesActivity.this, ViewWaypointsActivity.class);
                // The tapped row's index selects the name from routeNames, which holds because the
                // list changes only in onResume, before notifyDataSetChanged.
                viewWaypoints.putExtra("ROUTE_NAME_STRING", routeNames.get(position));
                startActivity(viewWaypoints);
            }
        });
        // If launchSpecificWptPosition is missing it defaults to 0, which selects waypoint 1.
        if (getIntent().getBooleanExtra("launchStartSpecificWpt", false)) {
            startNavigation(getIntent().getStringExtra("launchSpecificRoute"),
                    getIntent().getIntExtra("launchSpecificWptPosition", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so repeated resumes do not duplicate names.
        routeNames.clear();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // DISTINCT gives one row per location name, however many waypoints that name has.
        Cursor c = db.rawQuery("SELECT DISTINCT locName FROM waypoints", null);
        while (c.moveToNext()) {
            routeNames.add(c.getString(0));
        }
        c.close();
        // The cursor and the database are closed before the adapter is told, so no handle stays
        // open while the list redraws.
        db.close();
        routeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even if startNavigation never registered the receiver; LocalBroadcastManager
        // ignores a receiver it does not hold.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
    }

    /**
     * Position is the 0-based list position that ViewWaypointsActivity passes, so the waypoint
     * is wptIndex position+1.
     */
    private void startNavigation(String route, int position) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Waypoints are matched by 1-based wptIndex and by location name. Binding both as
        // arguments keeps the route text out of the SQL string.
        Cursor c = db.rawQuery("SELECT latitude, longitude FROM waypoints WHERE wptIndex=? AND locName=?",
                new String[]{Integer.toString(position + 1), route});
        if (c.moveToFirst()) {
            targetWaypoint = new Location(route);
            // Coordinates are stored as text and parsed here; a value that is not a number throws
            // NumberFormatException.
            targetWaypoint.setLatitude(Double.parseDouble(c.getString(0)));
            targetWaypoint.setLongitude(Double.parseDouble(c.getString(1)));
        }
        c.close();
        db.close();
        // When no row matches, targetWaypoint stays null and nothing is registered or started.
        if (targetWaypoint == null) {
            return;
        }
        // For example, route "Home" at position 2 gives the label "Home W3".
        targetLabel = route + " W" + (position + 1);
        setTitle(targetLabel);
        IntentFilter filter = new IntentFilter("LOCATION_UPDATE");
        filter.addAction("LOCATION_AVAILABILITY");
        // Registered before the permission check, so fixes are received as soon as GPSService
        // starts, whichever branch starts it.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, filter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            navigationText.setText("Grant location permission to navigate to " + targetLabel);
            // 252 must match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 252);
        } else {
            startService(new Intent(this, GPSService.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because a single permission was requested. A denial
        // leaves the prompt text on screen and starts no service.
        if (requestCode == 252 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, GPSService.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 are the cases that onOptionsItemSelected switches on.
        menu.add(Menu.NONE, 1, Menu.NONE, "Import GPX route");
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.menu_snapshot_create_new);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(this, RouteActivity.class));
                return true;
            case 2:
                Intent newRoute = new Intent(this, ViewWaypointsActivity.class);
                newRoute.putExtra("NEW_ROUTE_BOOLEAN", true);
                // The current time, ISO-8601, is the new location's default name.
                newRoute.putExtra("TIME_ISO_STRING",
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
                startActivity(newRoute);
                return true;
        }
        // Any other id goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
