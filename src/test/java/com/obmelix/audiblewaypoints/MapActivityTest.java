/*
 * Checks that choosing the internal map from a waypoint's long-press menu opens MapActivity on
 * that waypoint. A waypoint is stored, its location's list is opened, and the two dialog choices
 * are made. The intent that the list screen starts is then used to build the map screen, and the
 * test reads the marker and camera from it.
 */
package com.obmelix.audiblewaypoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /** "Launch waypoint on map", "internal map" marks the waypoint and moves the camera there. */
    @Test
    public void showsTheWaypointOnTheInternalMap() throws Exception {
        AppTestSupport.storeWaypoint(RuntimeEnvironment.getApplication(), "Harbour", 1, "5.5", "-12.3", "Gate");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewWaypointsActivity.class)
                .putExtra("ROUTE_NAME_STRING", "Harbour");
        ViewWaypointsActivity waypoints = Robolectric.buildActivity(ViewWaypointsActivity.class, open).setup().get();
        AppTestSupport.longPress((ListView) waypoints.findViewById(R.id.view_waypoints_listview), 0);
        AppTestSupport.clickDialogItem("Launch waypoint on map");
        AppTestSupport.clickDialogItem("internal map");

        // Robolectric records started activities instead of launching them, so the map intent has
        // to be taken from the shadow and built by hand.
        Intent mapIntent = shadowOf(waypoints).getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        LatLng position = map.newMarker.getPosition();
        assertEquals(5.5, position.latitude, 0);
        assertEquals(-12.3, position.longitude, 0);
        assertEquals("Harbour", map.newMarker.getTitle());
        // The snippet is the stored note with ", " in front of it, so "Gate" shows as ", Gate".
        assertEquals(", Gate", map.newMarker.getSnippet());
        // The camera target equals the marker position, so the map centres on the waypoint.
        assertEquals(position, map.googleMap.getCameraPosition().target);
    }
}
