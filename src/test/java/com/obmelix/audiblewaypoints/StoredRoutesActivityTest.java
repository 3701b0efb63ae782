/*
 * Checks the screen that lists stored locations. One waypoint is stored, the list shows its
 * location's name, and a tap opens that location's waypoints. Menu items 1 and 2 start
 * RouteActivity and a new, empty location, in that order.
 */
package com.obmelix.audiblewaypoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoredRoutesActivityTest {

    /** The stored locations are listed; a tap opens one; the menu opens import and create. */
    @Test
    public void listsStoredLocationsAndOpensThem() {
        AppTestSupport.storeWaypoint(RuntimeEnvironment.getApplication(), "Harbour", 1, "5.5", "12.3", null);
        StoredRoutesActivity activity = Robolectric.buildActivity(StoredRoutesActivity.class).setup().get();
        // Idling before reading the list lets it show the waypoint stored above.
        AppTestSupport.idle();
        ListView list = activity.findViewById(R.id.stored_routes_listview);
        // The list holds one row per location, not per waypoint.
        assertEquals(1, list.getCount());
        assertEquals("Harbour", list.getItemAtPosition(0));

        ShadowActivity shadow = shadowOf(activity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(ViewWaypointsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Harbour", opened.getStringExtra("ROUTE_NAME_STRING"));

        // Menu ids 1 and 2 are clicked through the shadow, which needs no visible menu.
        shadow.clickMenuItem(1);
        assertEquals(RouteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(2);
        Intent create = shadow.getNextStartedActivity();
        assertEquals(ViewWaypointsActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("NEW_ROUTE_BOOLEAN", false));
        // The new location's default name is a timestamp with a four-digit year, two-digit fields,
        // and a sign followed by a four-digit zone offset.
        assertTrue(create.getStringExtra("TIME_ISO_STRING").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}"));
    }
}
