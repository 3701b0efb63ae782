/*
 * Exercises the waypoint list of one location and its long-press menu: edit, delete, insert,
 * reorder, copy, share and map. Each test starts from a stored location, "Harbour", with three
 * waypoints and opens it as StoredRoutesActivity would. Dialogs are answered through
 * AppTestSupport in the order the screen opens them. Results are checked in two places: the stored
 * rows, written as "index latitude longitude notes", and the list entries.
 */
package com.obmelix.audiblewaypoints;

import static com.obmelix.audiblewaypoints.AppTestSupport.answer;
import static com.obmelix.audiblewaypoints.AppTestSupport.clickDialogItem;
import static com.obmelix.audiblewaypoints.AppTestSupport.latestDialog;
import static com.obmelix.audiblewaypoints.AppTestSupport.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaypointEditTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opened fresh before each test on the three Harbour waypoints; tests that change it read it
     * back through shown.
     */
    private ViewWaypointsActivity harbour;

    @Before
    public void setUp() {
        // Called before anything is stored or opened, so it covers every step of each test.
        AppTestSupport.runTasksInline();
        // Only W1 has notes, which lets the tests compare the note and no-note formats.
        AppTestSupport.storeWaypoint(app, "Harbour", 1, "5.5", "12.3", "Gate");
        AppTestSupport.storeWaypoint(app, "Harbour", 2, "-5.5", "-12.3", null);
        AppTestSupport.storeWaypoint(app, "Harbour", 3, "1", "1", null);
        harbour = open("Harbour");
    }

    /** ViewWaypointsActivity as StoredRoutesActivity opens it for a stored location. */
    private static ViewWaypointsActivity open(String location) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewWaypointsActivity.class)
                .putExtra("ROUTE_NAME_STRING", location);
        return Robolectric.buildActivity(ViewWaypointsActivity.class, intent).setup().get();
    }

    /** Long-presses a waypoint row and picks an entry of its context menu. */
    private static void choose(ViewWaypointsActivity activity, int position, String entry) throws Exception {
        AppTestSupport.longPress((ListView) activity.findViewById(R.id.view_waypoints_listview), position);
        clickDialogItem(entry);
    }

    /**
     * The list entries as they appear on screen, in row order.
     */
    private static String[] shown(ViewWaypointsActivity activity) {
        return AppTestSupport.entries((ListView) activity.findViewById(R.id.view_waypoints_listview));
    }

    /** A location's waypoints: each as its index and padded coordinates, with the note marker where it has notes. */
    @Test
    public void listsTheLocationsWaypoints() {
        assertEquals("Harbour", harbour.getTitle().toString());
        // Latitude is padded to two integer digits and longitude to three, with six decimals and a
        // space in place of a plus sign, so 5.5 → " 05.500000" and −12.3 → "-012.300000". The note
        // marker follows only W1.
        assertArrayEquals(new String[]{"W1:  05.500000,  012.300000" + app.getString(R.string.note_string),
                "W2: -05.500000, -012.300000", "W3:  01.000000,  001.000000"}, shown(harbour));
    }

    /** A new location, and the coordinate prompts' rules: blank, sign-only and out-of-range input asks again; the name defaults to the time. */
    @Test
    public void createsANewLocation() {
        // NEW_ROUTE_BOOLEAN makes the screen prompt for a first waypoint, and TIME_ISO_STRING
        // supplies the default name.
        Intent intent = new Intent(app, ViewWaypointsActivity.class).putExtra("NEW_ROUTE_BOOLEAN", true)
                .putExtra("TIME_ISO_STRING", "2026-12-16T10:00:00+0000");
        ViewWaypointsActivity created = Robolectric.buildActivity(ViewWaypointsActivity.class, intent).setup().get();
        // An empty answer and a lone "-" each bring the latitude prompt back without an error
        // message.
        answer("", DialogInterface.BUTTON_POSITIVE);
        answer("-", DialogInterface.BUTTON_POSITIVE);
        // Out of range, 90.5 raises a message dialog; NEUTRAL closes it and the prompt returns.
        answer("90.5", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Changes not saved. Latitude must be between -90 and 90 degrees.", shadowOf(latestDialog()).getMessage().toString());
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        // The bounds are inclusive, so −90 is accepted and the longitude prompt follows.
        answer("-90", DialogInterface.BUTTON_POSITIVE);
        answer("", DialogInterface.BUTTON_POSITIVE);
        answer(".", DialogInterface.BUTTON_POSITIVE);
        // For longitude, a lone "." is asked again, and −180.5 gets the range message.
        answer("-180.5", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Changes not saved. Longitude must be between -180 and 180 degrees.", shadowOf(latestDialog()).getMessage().toString());
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        // 180 is accepted at the bound, and the name prompt opens prefilled with the time string.
        answer("180", DialogInterface.BUTTON_POSITIVE);
        assertEquals("2026-12-16T10:00:00+0000", ((EditText) shadowOf(latestDialog()).getView()).getText().toString());
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // The location is stored under the default name as W1 with no notes.
        assertEquals(Arrays.asList("1 -90 180 null"), rows(app, "2026-12-16T10:00:00+0000"));
        assertArrayEquals(new String[]{"W1: -90.000000,  180.000000"}, shown(created));

        // Cancelling the first latitude prompt of a new location shows a toast.
        ViewWaypointsActivity cancelled = Robolectric.buildActivity(ViewWaypointsActivity.class, intent).setup().get();
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Latitude input canceled", ShadowToast.getTextOfLatestToast());
    }

    /** Editing the latitude, longitude (each range-checked) and the approach notes of one waypoint. */
    @Test
    public void editsAWaypoint() throws Exception {
        choose(harbour, 0, "Edit latitude");
        // The latitude prompt's title shows the current value in the list's padded format.
        assertEquals(" 05.500000", shadowOf(latestDialog()).getTitle().toString());
        // As for a new location, a lone "-" asks again, and −91 out of range gets the message,
        // closed with NEUTRAL.
        answer("-", DialogInterface.BUTTON_POSITIVE);
        answer("-91", DialogInterface.BUTTON_POSITIVE);
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        answer("6.25", DialogInterface.BUTTON_POSITIVE);
        choose(harbour, 0, "Edit longitude");
        // The longitude rules are the same: "-." asks again, and 181 is rejected.
        answer("-.", DialogInterface.BUTTON_POSITIVE);
        answer("181", DialogInterface.BUTTON_POSITIVE);
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        answer("-12.5", DialogInterface.BUTTON_POSITIVE);
        choose(harbour, 0, "Edit approach notes");
        // The notes prompt is prefilled with the stored notes, here "Gate".
        assertEquals("Gate", ((EditText) shadowOf(latestDialog()).getView()).getText().toString());
        answer("North gate", DialogInterface.BUTTON_POSITIVE);
        // All three edits land on row 1, and the list entry shows the new values with the note
        // marker.
        assertEquals("1 6.25 -12.5 North gate", rows(app, "Harbour").get(0));
        assertEquals("W1:  06.250000, -012.500000" + app.getString(R.string.note_string), shown(harbour)[0]);
    }

    /** Deleting: later waypoints move down; the last waypoint of a location stays. */
    @Test
    public void deletesAWaypoint() throws Exception {
        // Deleting W1 renumbers W2 and W3 to 1 and 2 with their values kept.
        choose(harbour, 0, "Delete");
        assertEquals(Arrays.asList("1 -5.5 -12.3 null", "2 1 1 null"), rows(app, "Harbour"));
        assertEquals(2, shown(harbour).length);

        AppTestSupport.storeWaypoint(app, "Single", 1, "2", "2", null);
        ViewWaypointsActivity single = open("Single");
        // A location with one waypoint refuses the delete with a message, and the row is kept.
        choose(single, 0, "Delete");
        assertEquals("Cannot delete waypoint. Locations must have at least one waypoint.", shadowOf(latestDialog()).getMessage().toString());
        assertEquals(Arrays.asList("1 2 2 null"), rows(app, "Single"));
    }

    /** A typed waypoint goes before or after the selected one; the later ones move up. */
    @Test
    public void insertsWaypoints() throws Exception {
        // Position 1 is W2. The typed waypoint, latitude 7 and longitude 8, takes index 2, and the
        // old W2 and W3 become 3 and 4.
        choose(harbour, 1, "Insert new waypoint before this");
        answer("7", DialogInterface.BUTTON_POSITIVE);
        answer("8", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("1 5.5 12.3 Gate", "2 7 8 null", "3 -5.5 -12.3 null", "4 1 1 null"), rows(app, "Harbour"));
        // After that insert, position 2 is the old W2 at index 3. "After" puts 9, 10 at 4 and
        // pushes the last waypoint to 5.
        choose(harbour, 2, "Insert new waypoint after this");
        answer("9", DialogInterface.BUTTON_POSITIVE);
        answer("10", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("1 5.5 12.3 Gate", "2 7 8 null", "3 -5.5 -12.3 null", "4 9 10 null", "5 1 1 null"),
                rows(app, "Harbour"));
        assertEquals(5, shown(harbour).length);
    }

    /** Promote moves the waypoints in between down the list, demote moves them up. */
    @Test
    public void movesAWaypoint() throws Exception {
        // Position 2 is W3, at 1, 1. Choosing W1's entry as the target moves W3 to index 1, and W1
        // and W2 shift down to 2 and 3.
        choose(harbour, 2, "Promote or demote this waypoint");
        clickDialogItem("W1:  05.500000,  012.300000" + app.getString(R.string.note_string));
        assertEquals(Arrays.asList("1 1 1 null", "2 5.5 12.3 Gate", "3 -5.5 -12.3 null"), rows(app, "Harbour"));
        assertEquals("Waypoint W3 promoted to position 1", ShadowToast.getTextOfLatestToast());
        // Position 1 is now the Gate waypoint. The target entry is labelled with the waypoint that
        // holds index 3 before the move, so the chosen one goes to 3 and the other moves up to 2.
        choose(harbour, 1, "Promote or demote this waypoint");
        clickDialogItem("W3: -05.500000, -012.300000");
        assertEquals(Arrays.asList("1 1 1 null", "2 -5.5 -12.3 null", "3 5.5 12.3 Gate"), rows(app, "Harbour"));
        assertEquals("Waypoint W2 demoted to position 3", ShadowToast.getTextOfLatestToast());
    }

    /** A copy, notes and all, goes after the chosen waypoint of the chosen location. */
    @Test
    public void copiesAWaypointToAnotherLocation() throws Exception {
        AppTestSupport.storeWaypoint(app, "Other", 1, "3", "3", null);
        AppTestSupport.storeWaypoint(app, "Other", 2, "4", "4", null);
        // Choosing Other's W1 inserts the copy at index 2 with its notes, and Other's old W2 moves
        // to 3.
        choose(harbour, 0, "Copy waypoint to another location");
        clickDialogItem("Other");
        clickDialogItem("W1:  03.000000,  003.000000");
        assertEquals(Arrays.asList("1 3 3 null", "2 5.5 12.3 Gate", "3 4 4 null"), rows(app, "Other"));
        // Position 1 of Harbour is the −5.5, −12.3 waypoint. The first-entry option puts its copy
        // at index 1 of Other.
        choose(harbour, 1, "Copy waypoint to another location");
        clickDialogItem("Other");
        clickDialogItem("***Insert as first waypoint***");
        assertEquals("1 -5.5 -12.3 null", rows(app, "Other").get(0));
        assertEquals(4, rows(app, "Other").size());
        // Copying leaves the source location with its three waypoints.
        assertEquals(3, rows(app, "Harbour").size());
    }

    /** Sharing and the external map: the shared text and the geo: URI carry the notes only where there are some. */
    @Test
    public void sharesAWaypointAndOpensItInAnExternalMap() throws Exception {
        // The shared text uses the coordinates without padding spaces, then ", notes" only when
        // notes exist.
        choose(harbour, 0, "Share this waypoint");
        Intent send = shadowOf(harbour).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Waypoint: 05.500000, 012.300000, Gate", send.getStringExtra(Intent.EXTRA_TEXT));
        choose(harbour, 1, "Share this waypoint");
        assertEquals("Waypoint: -05.500000, -012.300000", shadowOf(harbour).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        choose(harbour, 0, "Launch waypoint on map");
        clickDialogItem("external map");
        Intent view = shadowOf(harbour).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The geo: URI puts the notes in brackets as the label, and leaves them out when there are
        // none.
        assertEquals("geo:0,0?q=5.500000,12.300000(Gate)", view.getData().toString());
        choose(harbour, 1, "Launch waypoint on map");
        clickDialogItem("internal map");
        // With no notes, the internal map intent carries no snippet extra.
        assertNull(shadowOf(harbour).getNextStartedActivity().getStringExtra("NEW_MARKER_EXTRA_SNIPPET"));
        choose(harbour, 1, "Launch waypoint on map");
        clickDialogItem("external map");
        assertEquals("geo:0,0?q=-5.500000,-12.300000", shadowOf(harbour).getNextStartedActivity().getData().toString());
    }
}
