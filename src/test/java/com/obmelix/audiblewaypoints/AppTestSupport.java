package com.obmelix.audiblewaypoints;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps of the app's tests: stored rows, a long press and a click in the newest dialog. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Stores one waypoint row as the import does; notes may be null. */
    static void storeWaypoint(Context context, String location, int index, String latitude, String longitude, String notes) {
        SQLiteDatabase db = new WaypointDatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("locName", location);
        values.put("wptIndex", index);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("approachNotes", notes);
        db.insert("waypoints", null, values);
        db.close();
    }

    /** The stored rows of a location in wptIndex order, each as "index lat lon notes". */
    static List<String> rows(Context context, String location) {
        SQLiteDatabase db = new WaypointDatabaseHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT wptIndex, latitude, longitude, approachNotes FROM waypoints WHERE locName=? ORDER BY wptIndex", new String[]{location});
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        }
        c.close();
        db.close();
        return rows;
    }

    /** AsyncTasks run their background step at once on the calling thread, so a test need not wait. */
    static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the newest dialog's field (unless text is null) and presses one of its buttons. */
    static void answer(String text, int button) {
        AlertDialog dialog = latestDialog();
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press on a list row: the framework builds the context menu and shows it as a dialog. */
    static void longPress(ListView list, int position) throws Exception {
        idle();
        Method performLongPress = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
        performLongPress.setAccessible(true);
        performLongPress.invoke(list, list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The rows a list shows, as text. */
    static String[] entries(ListView list) {
        String[] entries = new String[list.getCount()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = String.valueOf(list.getItemAtPosition(i));
        }
        return entries;
    }

    /** Clicks the row of the newest dialog's list whose text is the given one. */
    static void clickDialogItem(String text) {
        ShadowAlertDialog dialog = shadowOf(latestDialog());
        ListView list = latestDialog().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                dialog.clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no dialog row " + text);
    }
}
