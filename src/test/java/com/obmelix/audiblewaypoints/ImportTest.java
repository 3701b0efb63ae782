/*
 * Walks RouteActivity's GPX import end to end: files are written to external storage, the activity
 * is built with or without a file in its intent, and each dialog it shows is answered through
 * AppTestSupport. The stored rows are then read back from the waypoint database. setUp makes
 * AsyncTasks run inline, so parsing finishes inside setup or the button click and the next dialog
 * is already showing when the test looks for it. The tests expect a prompt for every nth point on
 * long files, then a name prompt prefilled with the file name, then a result dialog.
 */
package com.obmelix.audiblewaypoints;

import static com.obmelix.audiblewaypoints.AppTestSupport.answer;
import static com.obmelix.audiblewaypoints.AppTestSupport.latestDialog;
import static com.obmelix.audiblewaypoints.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Before
    public void setUp() {
        // Set before any activity is built, so the import's background work runs on the test
        // thread.
        AppTestSupport.runTasksInline();
    }

    /** A GPX file in external storage holding the given points, each written as &lt;tag lat lon/&gt;. */
    private static File gpx(String name, String... points) throws IOException {
        // The name may be a bare id such as "7", which the Documents provider serves from the same
        // folder.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        StringBuilder text = new StringBuilder("<?xml version=\"1.0\"?><gpx version=\"1.1\">");
        for (String point : points) {
            // Each point is "tag lat lon" split on single spaces, so "trkpt 5.5 12.3" becomes
            // <trkpt lat="5.5" lon="12.3"/>, with no track or route element around it.
            String[] parts = point.split(" ");
            text.append("<").append(parts[0]).append(" lat=\"").append(parts[1]).append("\" lon=\"").append(parts[2]).append("\"/>");
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text.append("</gpx>").toString());
        }
        return file;
    }

    /** RouteActivity as the file browser starts it, for the given file; parsing runs at once. */
    private static RouteActivity importFile(File file) {
        // The name and path extras are the ones the test expects from the file browser; with them
        // set, setup starts parsing the file at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("EXTRA_TEXT_NAME", file.getName()).putExtra("EXTRA_TEXT_PATH", file.getPath());
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** Import from storage: permission, file browser, confirm, name, rows written, success reported. */
    @Test
    public void importsAFileFromStorage() throws Exception {
        // Two points give two rows numbered 1 and 2 in file order, with null notes because nothing
        // is thinned.
        gpx("walk.gpx", "trkpt 5.5 12.3", "trkpt 5.6 12.4");
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class).setup().get();
        route.findViewById(R.id.load_local_gpx_TextView).performClick();
        // Confirms the first dialog after the click; the permission request checked next is
        // expected to follow from this confirmation.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(route).getLastRequestedPermission();
        assertEquals(251, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result must come back under request code 251 for the activity to go on and open the
        // file browser.
        route.onRequestPermissionsResult(251, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent browse = shadowOf(route).getNextStartedActivity();
        fileBrowserListActivity browser = Robolectric.buildActivity(fileBrowserListActivity.class, browse).setup().get();
        AppTestSupport.idle();
        ListView files = browser.getListView();
        // Finds the row by its text rather than a fixed position, since folders and the sort order
        // decide where it lands.
        int row = Arrays.asList(AppTestSupport.entries(files)).indexOf("walk.gpx");
        shadowOf(files).performItemClick(row);
        // Confirms the chosen file; the browser then starts RouteActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an existing RouteActivity.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        Intent parse = shadowOf(browser).getNextStartedActivity();
        assertTrue((parse.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        RouteActivity parsing = Robolectric.buildActivity(RouteActivity.class, parse).setup().get();
        AppTestSupport.idle();
        // The name prompt is prefilled with the file name; "Walk" replaces it and becomes the
        // stored locName.
        assertEquals("walk.gpx", ((EditText) shadowOf(latestDialog()).getView()).getText().toString());
        answer("Walk", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Parse completed successfully", shadowOf(latestDialog()).getTitle().toString());
        assertEquals(Arrays.asList("1 5.5 12.3 null", "2 5.6 12.4 null"), rows(parsing, "Walk"));
    }

    /** A document provider: each document/&lt;id&gt; link serves the file &lt;id&gt; in external storage, named "lakes.gpx". */
    public static class Documents extends ContentProvider {
        /**
         * Every query, whatever its URI or projection, returns one row holding only the display
         * name.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"lakes.gpx"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The link's last path segment names the file in external storage; a missing file
            // throws FileNotFoundException from open.
            return ParcelFileDescriptor.open(new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining operations are inert: no type, and nothing written or deleted.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The cloud chooser's content: link is confirmed under its provider's name, parsed and stored. */
    @Test
    public void importsAFilePickedWithTheCloudChooser() throws Exception {
        // The file is named "7", so the link's last segment, document/7, opens it, while the
        // display name comes from the provider's query.
        gpx("7", "wpt 1.0 2.0");
        // Registers Documents under the authority docs, which the link below uses.
        Robolectric.setupContentProvider(Documents.class, "docs");
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class).setup().get();
        route.findViewById(R.id.load_wpts_from_cloud).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(route).getNextStartedActivityForResult();
        // The chooser is expected under request code 0; receiveResult returns the link as if a
        // document had been picked.
        assertEquals(0, chooser.requestCode);
        shadowOf(route).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/document/7")));
        // The confirm dialog is titled with the provider's display name, not with the id in the
        // link.
        assertEquals("lakes.gpx", shadowOf(latestDialog()).getTitle().toString());
        // The second answer accepts the name prompt as prefilled, so the rows are stored under
        // lakes.gpx.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("1 1.0 2.0 null"), rows(route, "lakes.gpx"));
    }

    /** Only the first kind of point found is stored: trkpt, else wpt, else rtept. */
    @Test
    public void takesTrackPointsThenWayPointsThenRoutePoints() throws Exception {
        // Points are written in reverse order of preference, so picking by file order would store
        // the rtept; each import accepts its prefilled file name as the location name.
        importFile(gpx("all.gpx", "rtept 3 3", "wpt 2 2", "trkpt 1 1"));
        answer(null, DialogInterface.BUTTON_POSITIVE);
        importFile(gpx("nontrack.gpx", "rtept 3 3", "wpt 2 2"));
        answer(null, DialogInterface.BUTTON_POSITIVE);
        RouteActivity last = importFile(gpx("route.gpx", "rtept 3 3"));
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // Each location holds one row of the preferred kind, with lat and lon as written in the
        // file.
        assertEquals(Arrays.asList("1 1 1 null"), rows(last, "all.gpx"));
        assertEquals(Arrays.asList("1 2 2 null"), rows(last, "nontrack.gpx"));
        assertEquals(Arrays.asList("1 3 3 null"), rows(last, "route.gpx"));
    }

    /** Above 200 points every nth is asked for, clamped to 1..size; the note goes on the first row only. */
    @Test
    public void thinsLongRoutes() throws Exception {
        // 250 points exceed the limit of 200; each point's latitude equals its position, 0 to 249,
        // which shows which points were kept.
        String[] points = new String[250];
        for (int i = 0; i < points.length; i++) {
            points[i] = "trkpt " + i + " 0";
        }
        File file = gpx("long.gpx", points);
        // 3 is the prefilled value; 999 exceeds 250 and is expected to act as 250; 0 is below 1
        // and is expected to act as 1.
        String[] answers = {"3", "999", "0"};
        for (String n : answers) {
            RouteActivity route = importFile(file);
            assertEquals("Only store every nth waypoint?", shadowOf(latestDialog()).getTitle().toString());
            assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("250 waypoints"));
            assertEquals("3", ((EditText) shadowOf(latestDialog()).getView()).getText().toString());
            answer(n, DialogInterface.BUTTON_POSITIVE);
            // Each run is stored under "n" plus its answer, so the three results can be told
            // apart.
            answer("n" + n, DialogInterface.BUTTON_POSITIVE);
        }
        List<String> thinned = rows(RuntimeEnvironment.getApplication(), "n3");
        // Keeping positions 0, 3, 6 up to 249 gives ceil(250 / 3) = 84 rows, and row 84 holds
        // position 249 = 83 × 3.
        assertEquals(84, thinned.size());
        assertEquals("1 0 0 This route has been reduced from 250 waypoints by parsing only every 3 waypoints", thinned.get(0));
        assertEquals("2 3 0 null", thinned.get(1));
        assertEquals("84 249 0 null", thinned.get(83));
        // With n clamped to 250, only position 0 is kept, and the note names 250.
        assertEquals(Arrays.asList("1 0 0 This route has been reduced from 250 waypoints by parsing only every 250 waypoints"),
                rows(RuntimeEnvironment.getApplication(), "n999"));
        // Answer 0 becomes 1: all 250 points are kept and, since none were dropped, the first row
        // carries no note.
        List<String> whole = rows(RuntimeEnvironment.getApplication(), "n0");
        assertEquals(250, whole.size());
        assertEquals("1 0 0 null", whole.get(0));
    }

    /** A name already stored, then a blank one, are refused; the name prompt comes back each time. */
    @Test
    public void refusesDuplicateAndBlankNames() throws Exception {
        // A row stored beforehand makes "Walk" an existing name.
        AppTestSupport.storeWaypoint(RuntimeEnvironment.getApplication(), "Walk", 1, "9", "9", null);
        RouteActivity route = importFile(gpx("walk.gpx", "wpt 1 1"));
        answer("Walk", DialogInterface.BUTTON_POSITIVE);
        assertEquals("New name already exists in the database. Try again.", shadowOf(latestDialog()).getMessage().toString());
        // NEUTRAL dismisses the error and brings back the name prompt, where the next answer is
        // typed.
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("New name is blank. Try again.", shadowOf(latestDialog()).getMessage().toString());
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        answer("Walk 2", DialogInterface.BUTTON_POSITIVE);
        // The earlier row under Walk is left as it was, and the new file's point is stored under
        // Walk 2.
        assertEquals(Arrays.asList("1 9 9 null"), rows(route, "Walk"));
        assertEquals(Arrays.asList("1 1 1 null"), rows(route, "Walk 2"));
    }

    /** A file without points, one that is not XML and one that can't be read are reported, and nothing is stored. */
    @Test
    public void reportsFilesThatGiveNoPoints() throws Exception {
        // Well-formed XML with no GPX points is expected to end in "Parse failed".
        File html = new File(Environment.getExternalStorageDirectory(), "page.gpx");
        html.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(html)) {
            writer.write("<html><body/></html>");
        }
        importFile(html);
        assertEquals("Parse failed", shadowOf(latestDialog()).getTitle().toString());
        answer(null, DialogInterface.BUTTON_NEUTRAL);

        // Rewriting the same file with text that is not XML makes parsing throw; the expected
        // toast is the exception's simple class name.
        try (FileWriter writer = new FileWriter(html)) {
            writer.write("not xml at all");
        }
        importFile(html);
        assertEquals("SAXException", ShadowToast.getTextOfLatestToast());
        assertEquals("Parse failed", shadowOf(latestDialog()).getTitle().toString());
        answer(null, DialogInterface.BUTTON_NEUTRAL);

        // A path that does not exist fails when opened, with a FileNotFoundException toast; none
        // of the three runs stores rows under either file name.
        RouteActivity route = importFile(new File(Environment.getExternalStorageDirectory(), "missing.gpx"));
        assertEquals("FileNotFoundException", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(route, "page.gpx").size() + rows(route, "missing.gpx").size());
    }
}
