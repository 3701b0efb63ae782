/*
 * Checks on-screen guidance to a waypoint. Tapping the first waypoint row starts
 * StoredRoutesActivity, which either starts GPSService or asks for fine location first. A
 * simulated GPS fix then flows from the service to the text and both dials. Separate tests cover
 * drawing the dials built in code and the permission request path.
 */
package com.obmelix.audiblewaypoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Each test runs in a fresh Robolectric application, so waypoints stored through this context
     * start from an empty store.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Taps W1 of a stored location in ViewWaypointsActivity; returns the parent it brings up. */
    private StoredRoutesActivity tapFirstWaypoint() {
        // Uses one waypoint at latitude 0, longitude 0.01 with no notes, so a fix at the origin
        // lies due east of it.
        AppTestSupport.storeWaypoint(app, "Harbour", 1, "0.0", "0.01", null);
        Intent open = new Intent(app, ViewWaypointsActivity.class).putExtra("ROUTE_NAME_STRING", "Harbour");
        ViewWaypointsActivity waypoints = Robolectric.buildActivity(ViewWaypointsActivity.class, open).setup().get();
        AppTestSupport.idle();
        ListView list = waypoints.findViewById(R.id.view_waypoints_listview);
        // A plain tap, unlike the long-press menu, starts the parent screen with navigation to the
        // tapped waypoint.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The started intent is built into a real activity by hand, because Robolectric only
        // records it.
        Intent parent = shadowOf(waypoints).getNextStartedActivity();
        return Robolectric.buildActivity(StoredRoutesActivity.class, parent).setup().get();
    }

    /** A fix reaches the screen as the distance and bearing to the waypoint and turns both views. */
    @Test
    public void guidesToTheTappedWaypoint() {
        // Fine location is granted before the tap, so the screen starts the service at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoredRoutesActivity activity = tapFirstWaypoint();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(GPSService.class.getName(), service.getComponent().getClassName());
        ServiceController<GPSService> gps = Robolectric.buildService(GPSService.class, service).create();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(0);
        fix.setLongitude(0);
        fix.setBearing(45);
        // The fix at the origin points along 45 degrees; the shadow LocationManager delivers it to
        // the service's listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppTestSupport.idle();

        // At the equator 0.01 degrees of longitude is about 0.01 × 111.3 km ≈ 1113 m, and due east
        // is bearing 90.
        assertEquals("Harbour W1: 1113 m, bearing 90\u00b0",
                ((TextView) activity.findViewById(R.id.navigation_text)).getText().toString());
        // The course arc starts at the fix bearing minus 95: 45 − 95 = −50. With a 10-degree sweep
        // it spans −50 to −40, which is centred on 45 − 90. In Canvas angles, where 0 points at
        // three o'clock, that direction is the heading.
        assertEquals(45 - 95, activity.courseView.startAngle);
        assertEquals(10, activity.courseView.sweepAngle);
        // The compass arc follows the same rule for the waypoint bearing: 90 − 95 = −5.
        assertEquals(90 - 95, activity.compassView.startAngle);
        // the arc is drawn from the start angle, sweeping the sweep angle
        activity.compassView.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        activity.compassView.draw(canvas);
        // The canvas shadow shows that the stored angles are passed straight to the arc draw:
        // start −5, sweep 10.
        assertEquals(-5f, shadowOf(canvas).getDrawnArc(0).startAngle, 0);
        assertEquals(10f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0);
        // Destroying the service stops it from listening for further fixes after the test.
        gps.destroy();
    }

    /** Both dials draw when built in code, with or without a style, as well as from a layout. */
    @Test
    public void dialsBuiltInCodeDraw() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // Two constructors for each dial: context only, and context with null attributes and style
        // 0.
        for (View dial : new View[]{new CompassViewClass(app), new CompassViewClass(app, null, 0),
                new CourseViewClass(app), new CourseViewClass(app, null, 0)}) {
            dial.layout(0, 0, 400, 400);
            dial.draw(canvas);
        }
        // One arc per dial, so each of the four drew its arc without a fix or a layout.
        assertEquals(4, shadowOf(canvas).getArcPaintHistoryCount());
    }

    /** Without fine location the screen asks for it and starts the service only once it is granted. */
    @Test
    public void asksForLocationBeforeStartingTheService() {
        // No permission is granted here, so the tap leaves the screen waiting for the user's
        // answer.
        StoredRoutesActivity activity = tapFirstWaypoint();
        ShadowActivity shadow = shadowOf(activity);
        assertNull(shadow.getNextStartedService());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // 252 is the request code that the activity later matches in onRequestPermissionsResult.
        assertEquals(252, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals("Grant location permission to navigate to Harbour W1",
                ((TextView) activity.findViewById(R.id.navigation_text)).getText().toString());

        // A denial leaves the service unstarted; only a GRANTED result starts it.
        activity.onRequestPermissionsResult(252, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedService());
        activity.onRequestPermissionsResult(252, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GPSService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }
}
