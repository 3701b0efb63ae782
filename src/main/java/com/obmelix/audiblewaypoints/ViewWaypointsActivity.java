/*
 * Shows the ordered waypoints of one named location from the SQLite "waypoints" table and lets the
 * user add, edit, reorder, copy, delete, share and map them. Rows are keyed by locName plus a
 * 1-based wptIndex. The code treats list position p as wptIndex p+1, so every insert, delete and
 * move renumbers the neighbouring rows to keep the indices contiguous. A long press records
 * selectedPosition, and every context action then reads it. Coordinates typed into the chained
 * latitude and longitude dialogs land in coordinates and the two edited flags, and editMode
 * decides what follows. Structural changes run in AsyncTasks behind a progress dialog, then reload
 * waypointList and refresh the adapter on the UI thread.
 */
package com.obmelix.audiblewaypoints;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ViewWaypointsActivity extends AppCompatActivity {

    /**
     * Inserts the waypoint held in coordinates and approachNotes into targetLocation, just after
     * the row picked in showInsertPositionDialog. targetPosition is that dialog's item id: 0 is
     * the "insert as first" header and k is row Wk. The new row therefore gets wptIndex
     * targetPosition+1, and every row above targetPosition first moves up one. Example: the target
     * holds W1..W4 and the user picks W2 (id 2); W4 becomes W5, W3 becomes W4, and the copy is
     * inserted as W3.
     */
    private class CopyWaypointTask extends AsyncTask<Object, Object, Object> {
        /**
         * Built with the activity as context when the task object is created; an AsyncTask
         * instance can run only once, and callers create a new task each time, so each run gets
         * its own dialog.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(ViewWaypointsActivity.this);

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Fresh handles go into the activity's shared fields; every way out of this
                // method, including the catches, closes them again.
                ViewWaypointsActivity.this.readableDatabase = ViewWaypointsActivity.this.databaseHelper.getReadableDatabase();
                ViewWaypointsActivity.this.writableDatabase = ViewWaypointsActivity.this.databaseHelper.getWritableDatabase();
                // Descending order matters: each row moves into an index the previous step has
                // just vacated, so the update's WHERE clause never matches two rows. In ascending
                // order W3→W4 would briefly leave two W4 rows, and the next update would move both
                // of them.
                Cursor c = ViewWaypointsActivity.this.readableDatabase.rawQuery("SELECT wptIndex FROM waypoints WHERE wptIndex>? AND locName=? ORDER BY wptIndex DESC", new String[]{Integer.toString(ViewWaypointsActivity.this.targetPosition), ViewWaypointsActivity.this.targetLocation});
                if (c.moveToFirst()) {
                    do {
                        ContentValues newValues = new ContentValues();
                        newValues.put("wptIndex", c.getInt(c.getColumnIndex("wptIndex")) + 1);
                        // The row is located by its old index, read from the same cursor row that
                        // supplied the new one.
                        ViewWaypointsActivity.this.writableDatabase.update("waypoints", newValues, "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.targetLocation, Integer.toString(c.getInt(c.getColumnIndex("wptIndex")))});
                    } while (c.moveToNext());
                }
                c.close();
                ContentValues fields = new ContentValues();
                fields.put("wptIndex", ViewWaypointsActivity.this.targetPosition + 1);
                fields.put("locName", ViewWaypointsActivity.this.targetLocation);
                fields.put("latitude", ViewWaypointsActivity.this.coordinates[0]);
                fields.put("longitude", ViewWaypointsActivity.this.coordinates[1]);
                // Unlike the insert tasks, the copy carries the source row's approach notes along.
                fields.put("approachNotes", ViewWaypointsActivity.this.approachNotes);
                ViewWaypointsActivity.this.writableDatabase.insert("waypoints", null, fields);
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (SQLiteException e) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (Throwable th) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                throw th;
            }
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Writing to database.");
            // Neither back nor an outside touch can dismiss it, so it stays up until onPostExecute
            // removes it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Runs on the UI thread. The reload refills waypointList in place, and the notify call
            // makes the list view redraw from it. Only routeName's rows are listed, so a copy into
            // another location leaves the visible rows unchanged.
            ViewWaypointsActivity.this.reloadWaypointList();
            ViewWaypointsActivity.this.waypointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the row at selectedPosition and closes the gap by moving every later row down one.
     * It uses the handles that deleteWaypoint opened on the UI thread just before starting it, and
     * opens none of its own. Example: with W1..W5 and W3 selected (position 2), W3 is deleted,
     * then W4→W3 and W5→W4.
     */
    private class DeleteWaypointTask extends AsyncTask<Object, Object, Object> {
        private final ProgressDialog progressDialog = new ProgressDialog(ViewWaypointsActivity.this);

        @Override
        protected Object doInBackground(Object... params) {
            try {
                ViewWaypointsActivity.this.writableDatabase.delete("waypoints", "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1)});
                // Ascending order for a downward shift: each row moves into the slot the previous
                // step freed, starting with the deleted one.
                Cursor c = ViewWaypointsActivity.this.readableDatabase.rawQuery("SELECT wptIndex FROM waypoints WHERE wptIndex>? AND locName=? ORDER BY wptIndex ASC", new String[]{Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1), ViewWaypointsActivity.this.routeName});
                if (c.moveToFirst()) {
                    do {
                        ContentValues newValues = new ContentValues();
                        newValues.put("wptIndex", c.getInt(c.getColumnIndex("wptIndex")) - 1);
                        ViewWaypointsActivity.this.writableDatabase.update("waypoints", newValues, "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(c.getInt(c.getColumnIndex("wptIndex")))});
                    } while (c.moveToNext());
                }
                c.close();
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (SQLiteException e) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (Throwable th) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                throw th;
            }
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Writing to database.");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ViewWaypointsActivity.this.reloadWaypointList();
            ViewWaypointsActivity.this.waypointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts the coordinates typed into the latitude and longitude prompts as a new row right
     * after the selected one, at wptIndex selectedPosition+2. Every row above selectedPosition+1
     * moves up one first. The new row gets only its index, location name and the two coordinates.
     * Example: with W1..W4 and W2 selected (position 1), W4→W5 and W3→W4, and the new row becomes
     * W3.
     */
    private class InsertAfterTask extends AsyncTask<Object, Object, Object> {
        private final ProgressDialog progressDialog = new ProgressDialog(ViewWaypointsActivity.this);

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Unlike DeleteWaypointTask, this task opens its own handles.
                ViewWaypointsActivity.this.readableDatabase = ViewWaypointsActivity.this.databaseHelper.getReadableDatabase();
                ViewWaypointsActivity.this.writableDatabase = ViewWaypointsActivity.this.databaseHelper.getWritableDatabase();
                // Only rows strictly above the selected index move; the selected row keeps its
                // place. Descending for the same reason as in the copy task.
                Cursor c = ViewWaypointsActivity.this.readableDatabase.rawQuery("SELECT wptIndex FROM waypoints WHERE wptIndex>? AND locName=? ORDER BY wptIndex DESC", new String[]{Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1), ViewWaypointsActivity.this.routeName});
                if (c.moveToFirst()) {
                    do {
                        ContentValues newValues = new ContentValues();
                        newValues.put("wptIndex", c.getInt(c.getColumnIndex("wptIndex")) + 1);
                        ViewWaypointsActivity.this.writableDatabase.update("waypoints", newValues, "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(c.getInt(c.getColumnIndex("wptIndex")))});
                    } while (c.moveToNext());
                }
                c.close();
                ContentValues fields = new ContentValues();
                // The selected row is selectedPosition+1, so the slot after it is one higher.
                fields.put("wptIndex", ViewWaypointsActivity.this.selectedPosition + 1 + 1);
                fields.put("locName", ViewWaypointsActivity.this.routeName);
                fields.put("latitude", ViewWaypointsActivity.this.coordinates[0]);
                fields.put("longitude", ViewWaypointsActivity.this.coordinates[1]);
                ViewWaypointsActivity.this.writableDatabase.insert("waypoints", null, fields);
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (SQLiteException e) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (Throwable th) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                throw th;
            }
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Writing to database.");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ViewWaypointsActivity.this.reloadWaypointList();
            ViewWaypointsActivity.this.waypointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as InsertAfterTask, except the new row takes the selected row's own index,
     * selectedPosition+1. The query uses >=, so the selected row and all rows after it move up
     * one. Example: with W1..W3 and W2 selected, W3→W4 and W2→W3, and the new row becomes W2.
     */
    private class InsertBeforeTask extends AsyncTask<Object, Object, Object> {
        private final ProgressDialog progressDialog = new ProgressDialog(ViewWaypointsActivity.this);

        @Override
        protected Object doInBackground(Object... params) {
            try {
                ViewWaypointsActivity.this.readableDatabase = ViewWaypointsActivity.this.databaseHelper.getReadableDatabase();
                ViewWaypointsActivity.this.writableDatabase = ViewWaypointsActivity.this.databaseHelper.getWritableDatabase();
                Cursor c = ViewWaypointsActivity.this.readableDatabase.rawQuery("SELECT wptIndex FROM waypoints WHERE wptIndex>=? AND locName=? ORDER BY wptIndex DESC", new String[]{Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1), ViewWaypointsActivity.this.routeName});
                if (c.moveToFirst()) {
                    do {
                        ContentValues newValues = new ContentValues();
                        newValues.put("wptIndex", c.getInt(c.getColumnIndex("wptIndex")) + 1);
                        ViewWaypointsActivity.this.writableDatabase.update("waypoints", newValues, "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(c.getInt(c.getColumnIndex("wptIndex")))});
                    } while (c.moveToNext());
                }
                c.close();
                ContentValues fields = new ContentValues();
                // The selected row has already been moved up, so this index is now free.
                fields.put("wptIndex", ViewWaypointsActivity.this.selectedPosition + 1);
                fields.put("locName", ViewWaypointsActivity.this.routeName);
                fields.put("latitude", ViewWaypointsActivity.this.coordinates[0]);
                fields.put("longitude", ViewWaypointsActivity.this.coordinates[1]);
                ViewWaypointsActivity.this.writableDatabase.insert("waypoints", null, fields);
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (SQLiteException e) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                return null;
            } catch (Throwable th) {
                if (ViewWaypointsActivity.this.readableDatabase != null) {
                    ViewWaypointsActivity.this.readableDatabase.close();
                }
                if (ViewWaypointsActivity.this.writableDatabase != null) {
                    ViewWaypointsActivity.this.writableDatabase.close();
                }
                throw th;
            }
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Writing to database.");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ViewWaypointsActivity.this.reloadWaypointList();
            ViewWaypointsActivity.this.waypointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the row at selectedPosition to targetPosition. It deletes the row, shifts the rows in
     * between one step toward the gap, and reinserts the row from coordinates and approachNotes,
     * which promoteOrDemote loaded beforehand. Both positions are 0-based list positions, so the
     * wptIndex values involved are one higher. When the two are equal nothing is written.
     */
    private class MoveWaypointTask extends AsyncTask<Object, Object, Object> {
        private final ProgressDialog progressDialog = new ProgressDialog(ViewWaypointsActivity.this);

        @Override
        protected Object doInBackground(Object... params) {
            // Demotion, meaning a move to a later position. Example: with W1..W5, moving W2 (s=1)
            // to position 3 (t=3) deletes W2, moves W3→W2 and W4→W3 in ascending order, and then
            // inserts the saved row as W4.
            if (ViewWaypointsActivity.this.selectedPosition < ViewWaypointsActivity.this.targetPosition) {
                try {
                    ViewWaypointsActivity.this.readableDatabase = ViewWaypointsActivity.this.databaseHelper.getReadableDatabase();
                    ViewWaypointsActivity.this.writableDatabase = ViewWaypointsActivity.this.databaseHelper.getWritableDatabase();
                    ViewWaypointsActivity.this.writableDatabase.delete("waypoints", "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1)});
                    // BETWEEN is inclusive. Its lower bound is the deleted index, which no longer
                    // matches, so the first row moved is s+2 and the last is t+1.
                    Cursor c = ViewWaypointsActivity.this.readableDatabase.rawQuery("SELECT wptIndex FROM waypoints WHERE wptIndex BETWEEN ? AND ? AND locName=? ORDER BY wptIndex ASC", new String[]{Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1), Integer.toString(ViewWaypointsActivity.this.targetPosition + 1), ViewWaypointsActivity.this.routeName});
                    if (c.moveToFirst()) {
                        do {
                            ContentValues newValues = new ContentValues();
                            newValues.put("wptIndex", c.getInt(c.getColumnIndex("wptIndex")) - 1);
                            ViewWaypointsActivity.this.writableDatabase.update("waypoints", newValues, "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(c.getInt(c.getColumnIndex("wptIndex")))});
                        } while (c.moveToNext());
                    }
                    c.close();
                    ContentValues fields = new ContentValues();
                    // The shift has freed index t+1 for the reinserted row.
                    fields.put("wptIndex", ViewWaypointsActivity.this.targetPosition + 1);
                    fields.put("locName", ViewWaypointsActivity.this.routeName);
                    fields.put("latitude", ViewWaypointsActivity.this.coordinates[0]);
                    fields.put("longitude", ViewWaypointsActivity.this.coordinates[1]);
                    fields.put("approachNotes", ViewWaypointsActivity.this.approachNotes);
                    ViewWaypointsActivity.this.writableDatabase.insert("waypoints", null, fields);
                    if (ViewWaypointsActivity.this.readableDatabase != null) {
                        ViewWaypointsActivity.this.readableDatabase.close();
                    }
                    if (ViewWaypointsActivity.this.writableDatabase != null) {
                        ViewWaypointsActivity.this.writableDatabase.close();
                    }
                } catch (SQLiteException e) {
                    if (ViewWaypointsActivity.this.readableDatabase != null) {
                        ViewWaypointsActivity.this.readableDatabase.close();
                    }
                    if (ViewWaypointsActivity.this.writableDatabase != null) {
                        ViewWaypointsActivity.this.writableDatabase.close();
                    }
                } catch (Throwable th) {
                    if (ViewWaypointsActivity.this.readableDatabase != null) {
                        ViewWaypointsActivity.this.readableDatabase.close();
                    }
                    if (ViewWaypointsActivity.this.writableDatabase != null) {
                        ViewWaypointsActivity.this.writableDatabase.close();
                    }
                    throw th;
                }
            }
            // Promotion, meaning a move to an earlier position. Example: with W1..W5, moving W4
            // (s=3) to position 0 deletes W4, moves W3→W4, W2→W3 and W1→W2 in descending order,
            // then inserts the saved row as W1. The demotion branch above has no return, so it
            // also reaches this test, which is then false.
            if (ViewWaypointsActivity.this.selectedPosition > ViewWaypointsActivity.this.targetPosition) {
                try {
                    ViewWaypointsActivity.this.readableDatabase = ViewWaypointsActivity.this.databaseHelper.getReadableDatabase();
                    ViewWaypointsActivity.this.writableDatabase = ViewWaypointsActivity.this.databaseHelper.getWritableDatabase();
                    ViewWaypointsActivity.this.writableDatabase.delete("waypoints", "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1)});
                    // The range runs from the target index up to the deleted index. The deleted
                    // index no longer matches, so the highest row moved is s, and descending order
                    // keeps each update aimed at a vacated slot.
                    Cursor c2 = ViewWaypointsActivity.this.readableDatabase.rawQuery("SELECT wptIndex FROM waypoints WHERE wptIndex BETWEEN ? AND ? AND locName=? ORDER BY wptIndex DESC", new String[]{Integer.toString(ViewWaypointsActivity.this.targetPosition + 1), Integer.toString(ViewWaypointsActivity.this.selectedPosition + 1), ViewWaypointsActivity.this.routeName});
                    if (c2.moveToFirst()) {
                        do {
                            ContentValues newValues2 = new ContentValues();
                            newValues2.put("wptIndex", c2.getInt(c2.getColumnIndex("wptIndex")) + 1);
                            ViewWaypointsActivity.this.writableDatabase.update("waypoints", newValues2, "locName=? AND wptIndex=?", new String[]{ViewWaypointsActivity.this.routeName, Integer.toString(c2.getInt(c2.getColumnIndex("wptIndex")))});
                        } while (c2.moveToNext());
                    }
                    c2.close();
                    ContentValues fields2 = new ContentValues();
                    fields2.put("wptIndex", ViewWaypointsActivity.this.targetPosition + 1);
                    fields2.put("locName", ViewWaypointsActivity.this.routeName);
                    fields2.put("latitude", ViewWaypointsActivity.this.coordinates[0]);
                    fields2.put("longitude", ViewWaypointsActivity.this.coordinates[1]);
                    fields2.put("approachNotes", ViewWaypointsActivity.this.approachNotes);
                    ViewWaypointsActivity.this.writableDatabase.insert("waypoints", null, fields2);
                    if (ViewWaypointsActivity.this.readableDatabase != null) {
                        ViewWaypointsActivity.this.readableDatabase.close();
                    }
                    if (ViewWaypointsActivity.this.writableDatabase != null) {
                        ViewWaypointsActivity.this.writableDatabase.close();
                    }
                    return null;
                } catch (SQLiteException e2) {
                    if (ViewWaypointsActivity.this.readableDatabase != null) {
                        ViewWaypointsActivity.this.readableDatabase.close();
                    }
                    if (ViewWaypointsActivity.this.writableDatabase != null) {
                        ViewWaypointsActivity.this.writableDatabase.close();
                    }
                    return null;
                } catch (Throwable th2) {
                    if (ViewWaypointsActivity.this.readableDatabase != null) {
                        ViewWaypointsActivity.this.readableDatabase.close();
                    }
                    if (ViewWaypointsActivity.this.writableDatabase != null) {
                        ViewWaypointsActivity.this.writableDatabase.close();
                    }
                    throw th2;
                }
            }
            // Reached when the positions are equal, and after the demotion branch.
            return null;
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Writing to database.");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ViewWaypointsActivity.this.reloadWaypointList();
            ViewWaypointsActivity.this.waypointAdapter.notifyDataSetChanged();
            // The messages use 1-based numbers: s=1 and t=3 give "Waypoint W2 demoted to position
            // 4".
            if (ViewWaypointsActivity.this.selectedPosition == ViewWaypointsActivity.this.targetPosition) {
                Toast.makeText(ViewWaypointsActivity.this, "Waypoint W" + (ViewWaypointsActivity.this.selectedPosition + 1) + " remains in position " + (ViewWaypointsActivity.this.selectedPosition + 1), Toast.LENGTH_SHORT).show();
            }
            if (ViewWaypointsActivity.this.selectedPosition < ViewWaypointsActivity.this.targetPosition) {
                Toast.makeText(ViewWaypointsActivity.this, "Waypoint W" + (ViewWaypointsActivity.this.selectedPosition + 1) + " demoted to position " + (ViewWaypointsActivity.this.targetPosition + 1), Toast.LENGTH_SHORT).show();
            }
            if (ViewWaypointsActivity.this.selectedPosition > ViewWaypointsActivity.this.targetPosition) {
                Toast.makeText(ViewWaypointsActivity.this, "Waypoint W" + (ViewWaypointsActivity.this.selectedPosition + 1) + " promoted to position " + (ViewWaypointsActivity.this.targetPosition + 1), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Built over waypointList itself, so a refresh means refilling that list in place and calling
     * notifyDataSetChanged.
     */
    ArrayAdapter<String> waypointAdapter;

    /**
     * Source of every database handle in the activity; it is created in onCreate before the first
     * query or prompt.
     */
    WaypointDatabaseHelper databaseHelper;

    InsertAfterTask insertAfterTask;

    InsertBeforeTask insertBeforeTask;

    MoveWaypointTask moveTask;

    CopyWaypointTask copyTask;

    DeleteWaypointTask deleteTask;

    /**
     * Set in onCreateContextMenu from the long-pressed row.
     */
    AdapterView.AdapterContextMenuInfo contextMenuInfo;

    ListView contextListView;

    /**
     * Display text of the long-pressed row, used as the menu header and in the copy dialog title.
     */
    String selectedItemText;

    /**
     * 0-based position of the long-pressed row, set in onCreateContextMenu. Every context action
     * reads it, and the row it names has wptIndex selectedPosition+1.
     */
    int selectedPosition;

    /**
     * Item id chosen in the move or copy dialog. In the move dialog it is the new 0-based
     * position. The copy dialog starts with a header item, so there 0 means first and k means
     * after Wk.
     */
    int targetPosition;

    /**
     * Location chosen in the copy dialog; the copy task inserts into it, not into routeName.
     */
    String targetLocation;

    ListView waypointListView;

    /**
     * Location whose waypoints are shown; every query here filters locName by it. It is null while
     * a new location is being created, until a name is entered.
     */
    String routeName;

    /**
     * Display strings of routeName's rows in wptIndex order, or a single placeholder when there
     * are none.
     */
    private ArrayList<String> waypointList = new ArrayList<>();

    /**
     * Item list for the move and insert-position dialogs, cleared and rebuilt before each one.
     */
    private ArrayList<String> dialogWaypointList = new ArrayList<>();

    /**
     * [0] latitude and [1] longitude as text, either typed into the prompts or read from a row for
     * a move or copy; they are stored in the database as these strings.
     */
    String[] coordinates = new String[2];

    /**
     * Notes of the row last read. shareWaypoint rewrites the field to ", notes" or an empty
     * string, while launchOnMap and the move and copy tasks use what the last read left.
     */
    String approachNotes;

    /**
     * "new", "before" or "after". promptLongitude reads it to choose the next step, and in "new"
     * mode cancelling any prompt leaves the activity.
     */
    String editMode;

    /**
     * Set only when a latitude in range is accepted; longitudeEdited works the same way. The
     * insert and save methods act only when both are true and clear them afterwards.
     */
    boolean latitudeEdited = false;

    boolean longitudeEdited = false;

    /**
     * Display formats with a leading space for positive values; the share formats below omit that
     * space.
     */
    DecimalFormat latitudeFormat;

    DecimalFormat longitudeFormat;

    DecimalFormat shareLatitudeFormat;

    DecimalFormat shareLongitudeFormat;

    /**
     * Handle fields shared by every method and task. Each operation reassigns and closes them, so
     * they hold a usable handle only inside one operation.
     */
    SQLiteDatabase readableDatabase;

    SQLiteDatabase writableDatabase;

    /**
     * Distinct location names in alphabetical order, shown in the copy dialog; the clicked index
     * selects from this list.
     */
    private ArrayList<String> locationNames = new ArrayList<>();

    String locationName;

    String longitudeText;

    /**
     * Stored value read for the latitude edit dialog, shown in its field and formatted in its
     * title.
     */
    String latitudeText;

    /**
     * Parsed coordinates of the row being launched; the map dialog's click handler reads them
     * later.
     */
    Double latitudeValue;

    Double longitudeValue;

    /**
     * geo: URI built by launchOnMap for the external-map choice.
     */
    String mapUri;

    /**
     * Reads the selected row and builds "tag + lat, lng[, notes]" with the share formats, which
     * have no leading space. The text goes through ACTION_SEND to any app that accepts plain text.
     * Example: 51.5, -0.12 with notes "gate" gives the tag followed by "51.500000, -000.120000,
     * gate". shareString stays null if the query throws a database error, and the failure message
     * is shown instead.
     */
    private void shareWaypoint() {
        String shareString = null;
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor shareCursor = this.readableDatabase.rawQuery("SELECT latitude, longitude, approachNotes FROM waypoints WHERE wptIndex=? AND locName=?", new String[]{Integer.toString(this.selectedPosition + 1), this.routeName});
            shareCursor.moveToFirst();
            Double shareLatitude = Double.parseDouble(shareCursor.getString(shareCursor.getColumnIndex("latitude")));
            Double shareLongitude = Double.parseDouble(shareCursor.getString(shareCursor.getColumnIndex("longitude")));
            this.approachNotes = shareCursor.getString(shareCursor.getColumnIndex("approachNotes"));
            shareCursor.close();
            // Turns the notes into a suffix: null or empty adds nothing, and anything else gets a
            // comma separator in front. This overwrites the field.
            if (this.approachNotes == null || this.approachNotes.isEmpty()) {
                this.approachNotes = "";
            } else {
                this.approachNotes = ", " + this.approachNotes;
            }
            // The tag is the share_selected_wpt_tag string resource.
            shareString = getResources().getString(R.string.share_selected_wpt_tag) + this.shareLatitudeFormat.format(shareLatitude) + ", " + this.shareLongitudeFormat.format(shareLongitude) + this.approachNotes;
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        if (shareString != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else {
            showMessage("Sharing waypoint has failed.");
        }
    }

    /**
     * Writes one column of the selected row and refreshes the list. The value is stored as text,
     * so a latitude typed as "-7.5" stays "-7.5" in the row and is displayed as "-07.500000".
     */
    private void updateWaypointField(String field, String value) {
        this.writableDatabase = this.databaseHelper.getWritableDatabase();
        ContentValues fieldUpdate = new ContentValues();
        fieldUpdate.put(field, value);
        this.writableDatabase.update("waypoints", fieldUpdate, "locName=? AND wptIndex=?", new String[]{this.routeName, Integer.toString(this.selectedPosition + 1)});
        reloadWaypointList();
        this.waypointAdapter.notifyDataSetChanged();
        if (this.writableDatabase != null) {
            this.writableDatabase.close();
        }
    }

    /**
     * Modal notice with one button. Because it is not cancellable, only the button closes it, and
     * the button does nothing else.
     */
    private void showMessage(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(message).setCancelable(false);
        dialog.setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            }
        }).show();
    }

    /**
     * First step of a copy. Loads the selected row into coordinates and approachNotes, lists every
     * distinct location name, and lets the user pick a target. The pick stores targetLocation and
     * opens showInsertPositionDialog, which starts CopyWaypointTask. routeName itself is among the
     * names offered.
     */
    private void copyWaypointToLocation() {
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            // The WHERE clause names one index, so the loop normally runs once; if more rows
            // matched, the last row's values would remain.
            Cursor c = this.readableDatabase.rawQuery("SELECT latitude, longitude, approachNotes, wptIndex FROM waypoints WHERE wptIndex=? AND locName=? ORDER BY wptIndex ASC", new String[]{Integer.toString(this.selectedPosition + 1), this.routeName});
            if (c.moveToFirst()) {
                do {
                    this.coordinates[0] = c.getString(c.getColumnIndex("latitude"));
                    this.coordinates[1] = c.getString(c.getColumnIndex("longitude"));
                    this.approachNotes = c.getString(c.getColumnIndex("approachNotes"));
                } while (c.moveToNext());
            }
            c.close();
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        this.locationNames.clear();
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            // Names come from the waypoints table itself, so only locations with at least one row
            // appear.
            Cursor locationCursor = this.readableDatabase.rawQuery("SELECT DISTINCT locName FROM waypoints ORDER BY locName ASC", null);
            if (locationCursor != null) {
                // With no rows the list stays empty and the dialog opens with no names.
                if (locationCursor.getCount() <= 0) {
                    if (this.readableDatabase != null) {
                        this.readableDatabase.close();
                    }
                } else if (locationCursor.moveToFirst()) {
                    do {
                        this.locationName = locationCursor.getString(locationCursor.getColumnIndex("locName"));
                        this.locationNames.add(this.locationName);
                    } while (locationCursor.moveToNext());
                }
                locationCursor.close();
            }
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e2) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th2) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th2;
        }
        new AlertDialog.Builder(this).setTitle("Copy '" + this.selectedItemText + "' to:").setCancelable(true).setItems(this.locationNames.toArray(new String[this.locationNames.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int position) {
                // The clicked index maps straight into locationNames because the dialog items were
                // built from it in the same order.
                ViewWaypointsActivity.this.targetLocation = ViewWaypointsActivity.this.locationNames.get(position);
                ViewWaypointsActivity.this.showInsertPositionDialog();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            }
        }).show();
    }

    /**
     * Last step when creating a location: stores the typed coordinates as its only waypoint, W1,
     * under the new routeName. Both flags are cleared afterwards whether or not the insert ran.
     */
    private void saveNewLocation() {
        if (this.latitudeEdited && this.longitudeEdited) {
            // The title changes from the "create new" string to the chosen name.
            setTitle(this.routeName);
            this.writableDatabase = this.databaseHelper.getWritableDatabase();
            ContentValues locationInfo = new ContentValues();
            locationInfo.put("locName", this.routeName);
            locationInfo.put("latitude", this.coordinates[0]);
            locationInfo.put("longitude", this.coordinates[1]);
            locationInfo.put("wptIndex", 1);
            this.writableDatabase.insert("waypoints", null, locationInfo);
            if (this.writableDatabase != null) {
                this.writableDatabase.close();
            }
            // The list was empty until now; this fills it with the new W1.
            reloadWaypointList();
            this.waypointAdapter.notifyDataSetChanged();
        }
        this.latitudeEdited = false;
        this.longitudeEdited = false;
    }

    /**
     * Refuses to delete the last waypoint of a location and otherwise starts DeleteWaypointTask.
     * Example: a location holding only W1 gets the message and nothing changes; with W1..W3 the
     * task runs.
     */
    private void deleteWaypoint() {
        this.readableDatabase = this.databaseHelper.getReadableDatabase();
        // Both handles opened here are the ones DeleteWaypointTask uses.
        this.writableDatabase = this.databaseHelper.getWritableDatabase();
        Cursor c = this.readableDatabase.rawQuery("SELECT wptIndex FROM waypoints WHERE locName=? ORDER BY wptIndex ASC", new String[]{this.routeName});
        if (c.getCount() <= 1) {
            c.close();
            showMessage("Cannot delete waypoint. Locations must have at least one waypoint.");
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            return;
        }
        c.close();
        this.deleteTask = new DeleteWaypointTask();
        // From API 11, plain execute() queues tasks on one shared serial executor; the thread pool
        // lets this task run without waiting behind others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            this.deleteTask.execute();
        }
    }

    /**
     * Shows the current notes in an editable field. Oll Korrect stores the text as it stands, an
     * empty field included, through updateWaypointField; Cancel writes nothing.
     */
    private void editApproachNotes() {
        final EditText input = new EditText(this);
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor c = this.readableDatabase.rawQuery("SELECT approachNotes FROM waypoints WHERE wptIndex=? AND locName=?", new String[]{Integer.toString(this.selectedPosition + 1), this.routeName});
            c.moveToFirst();
            // A row without notes yields null here, which leaves the field empty.
            this.approachNotes = c.getString(c.getColumnIndex("approachNotes"));
            c.close();
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        input.setText(this.approachNotes);
        // Free-form notes: capitalised sentences and auto-correct.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        new AlertDialog.Builder(this).setTitle("Approach notes to waypoint " + Integer.toString(this.selectedPosition + 1)).setMessage("Enter new approach notes below:").setView(input).setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            }
        }).setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                ViewWaypointsActivity.this.updateWaypointField("approachNotes", input.getText().toString());
            }
        }).show();
        // When the field gains focus, the keyboard request is posted to the field's message queue,
        // so it runs after the focus change has been handled.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) ViewWaypointsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Requesting focus triggers the listener above and so brings up the keyboard.
        input.requestFocus();
    }

    /**
     * Edits the stored latitude. An empty entry, or one made only of "-", "+" and "." characters,
     * reopens this dialog on the stored value. A value outside -90..90 shows an error whose button
     * reopens it. Anything else is written exactly as typed. Example: "95" gets the error and
     * "-33.9" is saved.
     */
    private void editLatitude() {
        final EditText input = new EditText(this);
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor c = this.readableDatabase.rawQuery("SELECT latitude FROM waypoints WHERE wptIndex=? AND locName=?", new String[]{Integer.toString(this.selectedPosition + 1), this.routeName});
            c.moveToFirst();
            this.latitudeText = c.getString(c.getColumnIndex("latitude"));
            c.close();
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        input.setText(this.latitudeText);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The title shows the current value in display format; a stored "-33.9" appears as
        // "-33.900000".
        new AlertDialog.Builder(this).setTitle(this.latitudeFormat.format(Double.parseDouble(this.latitudeText))).setMessage("Enter new latitude below in degree decimal format (-DD.DDDDDD\u00b0). Negative would indicate South:").setView(input).setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            }
        }).setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                String latitude = input.getText().toString();
                if (latitude == null || latitude.isEmpty() || latitude.matches("[-+.]+")) {
                    ViewWaypointsActivity.this.editLatitude();
                } else if (Double.parseDouble(latitude) > 90.0d || Double.parseDouble(latitude) < -90.0d) {
                    new AlertDialog.Builder(ViewWaypointsActivity.this).setMessage("Changes not saved. Latitude must be between -90 and 90 degrees.").setCancelable(false).setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            ViewWaypointsActivity.this.editLatitude();
                        }
                    }).show();
                } else {
                    // The value is stored as typed; updateWaypointField also refreshes the list.
                    ViewWaypointsActivity.this.updateWaypointField("latitude", latitude);
                }
            }
        }).show();
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) ViewWaypointsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        input.requestFocus();
    }

    /**
     * Same flow as editLatitude with the -180..180 range: "-181" is refused and "151.2" is saved.
     */
    private void editLongitude() {
        final EditText input = new EditText(this);
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor c = this.readableDatabase.rawQuery("SELECT longitude FROM waypoints WHERE wptIndex=? AND locName=?", new String[]{Integer.toString(this.selectedPosition + 1), this.routeName});
            c.moveToFirst();
            this.longitudeText = c.getString(c.getColumnIndex("longitude"));
            c.close();
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        input.setText(this.longitudeText);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The title shows the current value padded to three integer digits; "151.2" appears as "
        // 151.200000".
        new AlertDialog.Builder(this).setTitle(this.longitudeFormat.format(Double.parseDouble(this.longitudeText))).setMessage("Enter new longitude below in degree decimal format (-DDD.DDDDDD\u00b0). Negative would indicate West:").setView(input).setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            }
        }).setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                String longitude = input.getText().toString();
                if (longitude == null || longitude.isEmpty() || longitude.matches("[-+.]+")) {
                    ViewWaypointsActivity.this.editLongitude();
                } else if (Double.parseDouble(longitude) > 180.0d || Double.parseDouble(longitude) < -180.0d) {
                    new AlertDialog.Builder(ViewWaypointsActivity.this).setMessage("Changes not saved. Longitude must be between -180 and 180 degrees.").setCancelable(false).setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            ViewWaypointsActivity.this.editLongitude();
                        }
                    }).show();
                } else {
                    ViewWaypointsActivity.this.updateWaypointField("longitude", longitude);
                }
            }
        }).show();
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) ViewWaypointsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        input.requestFocus();
    }

    /**
     * Runs twice per insertion. The first call, from the context menu, finds the flags clear and
     * opens the latitude prompt, which returns at once. It then skips the task and clears the
     * flags. Once a valid latitude and longitude are entered, promptLongitude calls it again with
     * both flags set, and this time the task starts. The flags are cleared at the end either way,
     * so the next insertion prompts afresh.
     */
    private void insertWaypointAfter() {
        if (!this.latitudeEdited || !this.longitudeEdited) {
            promptLatitude();
        }
        if (this.latitudeEdited && this.longitudeEdited) {
            this.insertAfterTask = new InsertAfterTask();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.insertAfterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                this.insertAfterTask.execute();
            }
        }
        this.latitudeEdited = false;
        this.longitudeEdited = false;
    }

    /**
     * Same two-call flow as insertWaypointAfter, but it starts InsertBeforeTask.
     */
    private void insertWaypointBefore() {
        if (!this.latitudeEdited || !this.longitudeEdited) {
            promptLatitude();
        }
        if (this.latitudeEdited && this.longitudeEdited) {
            this.insertBeforeTask = new InsertBeforeTask();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.insertBeforeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                this.insertBeforeTask.execute();
            }
        }
        this.latitudeEdited = false;
        this.longitudeEdited = false;
    }

    /**
     * Reads the selected row's coordinates and notes, builds a geo: URI, and offers either the
     * in-app MapActivity or an external map app. launchString serves only as a success flag: it
     * stays null if the query throws a database error, and then the failure message is shown
     * instead of the dialog.
     */
    private void launchOnMap() {
        String launchString = null;
        // Cleared first so that a failed read leaves no coordinates from an earlier launch behind.
        this.latitudeValue = null;
        this.longitudeValue = null;
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor launchCursor = this.readableDatabase.rawQuery("SELECT latitude, longitude, approachNotes FROM waypoints WHERE wptIndex=? AND locName=?", new String[]{Integer.toString(this.selectedPosition + 1), this.routeName});
            launchCursor.moveToFirst();
            this.latitudeValue = Double.parseDouble(launchCursor.getString(launchCursor.getColumnIndex("latitude")));
            this.longitudeValue = Double.parseDouble(launchCursor.getString(launchCursor.getColumnIndex("longitude")));
            this.approachNotes = launchCursor.getString(launchCursor.getColumnIndex("approachNotes"));
            launchCursor.close();
            launchString = getResources().getString(R.string.share_selected_wpt_tag) + this.latitudeFormat.format(this.latitudeValue) + ", " + this.longitudeFormat.format(this.longitudeValue) + this.approachNotes;
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        if (launchString != null) {
            // The query carries the coordinates unpadded, with a point as the decimal separator
            // whatever the locale. A non-empty note is added in parentheses as the label:
            // "geo:0,0?q=<lat>,<lng>(notes)".
            this.mapUri = String.format(Locale.US, "geo:0,0?q=%f,%f", this.latitudeValue, this.longitudeValue);
            if (!(this.approachNotes == null || this.approachNotes.isEmpty())) {
                this.mapUri = String.format("%s(%s)", this.mapUri, this.approachNotes);
            }
            // Item 0 opens MapActivity with a marker at the waypoint; item 1 hands the geo: URI to
            // whatever app handles ACTION_VIEW for it.
            String[] launchOptions = {"internal map", "external map"};
            new AlertDialog.Builder(this).setTitle("launch " + this.routeName + " in").setCancelable(true).setItems(launchOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int id) {
                    if (id == 0) {
                        Intent googlemap = new Intent(ViewWaypointsActivity.this, MapActivity.class);
                        // The location name is passed under the key TIME_ISO_STRING, and the
                        // marker position under NEW_MARKER_LAT and NEW_MARKER_LNG.
                        googlemap.putExtra("TIME_ISO_STRING", ViewWaypointsActivity.this.routeName);
                        googlemap.putExtra("NEW_MARKER_LAT", ViewWaypointsActivity.this.latitudeValue);
                        googlemap.putExtra("NEW_MARKER_LNG", ViewWaypointsActivity.this.longitudeValue);
                        if (!(ViewWaypointsActivity.this.approachNotes == null || ViewWaypointsActivity.this.approachNotes.isEmpty())) {
                            // The snippet gets the same ", " prefix that the share text uses.
                            googlemap.putExtra("NEW_MARKER_EXTRA_SNIPPET", ", " + ViewWaypointsActivity.this.approachNotes);
                        }
                        googlemap.putExtra("NEW_MARKER_BOOLEAN", true);
                        ViewWaypointsActivity.this.startActivity(googlemap);
                    }
                    if (id == 1) {
                        Intent maps = new Intent();
                        maps.setAction(Intent.ACTION_VIEW);
                        maps.setData(Uri.parse(ViewWaypointsActivity.this.mapUri));
                        ViewWaypointsActivity.this.startActivity(maps);
                    }
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int id) {
                }
            }).show();
            return;
        }
        showMessage("Sending coordinates to Google Maps has failed.");
    }

    /**
     * Rebuilds waypointList in place from routeName's rows in index order. Each entry is
     * "W<index>: <lat>, <lng>", plus the note_string resource when the row has notes; the notes
     * themselves are not shown. Example: index 2 at 51.5, -0.12 with no notes gives "W2:
     * 51.500000, -000.120000". With no rows the list holds one placeholder entry. Callers then
     * call notifyDataSetChanged.
     */
    private void reloadWaypointList() {
        this.waypointList.clear();
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor c = this.readableDatabase.rawQuery("SELECT latitude, longitude, approachNotes, wptIndex FROM waypoints WHERE locName=? ORDER BY wptIndex ASC", new String[]{this.routeName});
            if (c != null) {
                if (c.getCount() <= 0) {
                    this.waypointList.add("***NO STORED LOCATIONS***");
                    if (this.readableDatabase != null) {
                        this.readableDatabase.close();
                    }
                } else if (c.moveToFirst()) {
                    do {
                        String n = c.getString(c.getColumnIndex("approachNotes"));
                        if (n == null || n.isEmpty()) {
                            n = "";
                        } else {
                            n = getString(R.string.note_string);
                        }
                        // The label is built from the stored wptIndex, so it matches position+1 as
                        // long as the indices stay contiguous from 1.
                        String entry = "W" + c.getInt(c.getColumnIndex("wptIndex")) + ": " + this.latitudeFormat.format(Double.parseDouble(c.getString(c.getColumnIndex("latitude")))) + ", " + this.longitudeFormat.format(Double.parseDouble(c.getString(c.getColumnIndex("longitude")))) + n;
                        this.waypointList.add(entry);
                    } while (c.moveToNext());
                }
                c.close();
            }
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
    }

    /**
     * Loads the selected row into coordinates and approachNotes so that MoveWaypointTask can
     * reinsert it after deleting it. It then lists every row in the same format as the main list.
     * This dialog has no header entry, so a clicked id is exactly the new 0-based position, and
     * picking the row itself changes nothing.
     */
    private void promoteOrDemote() {
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor c = this.readableDatabase.rawQuery("SELECT latitude, longitude, approachNotes, wptIndex FROM waypoints WHERE wptIndex=? AND locName=? ORDER BY wptIndex ASC", new String[]{Integer.toString(this.selectedPosition + 1), this.routeName});
            if (c.moveToFirst()) {
                do {
                    this.coordinates[0] = c.getString(c.getColumnIndex("latitude"));
                    this.coordinates[1] = c.getString(c.getColumnIndex("longitude"));
                    this.approachNotes = c.getString(c.getColumnIndex("approachNotes"));
                } while (c.moveToNext());
            }
            c.close();
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        this.dialogWaypointList.clear();
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor c2 = this.readableDatabase.rawQuery("SELECT latitude, longitude, approachNotes, wptIndex FROM waypoints WHERE locName=? ORDER BY wptIndex ASC", new String[]{this.routeName});
            if (c2 != null) {
                if (c2.getCount() <= 0) {
                    this.dialogWaypointList.add("***NO STORED LOCATIONS***");
                    if (this.readableDatabase != null) {
                        this.readableDatabase.close();
                    }
                } else if (c2.moveToFirst()) {
                    do {
                        String n2 = c2.getString(c2.getColumnIndex("approachNotes"));
                        if (n2 == null || n2.isEmpty()) {
                            n2 = "";
                        } else {
                            n2 = getString(R.string.note_string);
                        }
                        String entry = "W" + c2.getInt(c2.getColumnIndex("wptIndex")) + ": " + this.latitudeFormat.format(Double.parseDouble(c2.getString(c2.getColumnIndex("latitude")))) + ", " + this.longitudeFormat.format(Double.parseDouble(c2.getString(c2.getColumnIndex("longitude")))) + n2;
                        this.dialogWaypointList.add(entry);
                    } while (c2.moveToNext());
                }
                c2.close();
            }
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e2) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th2) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th2;
        }
        new AlertDialog.Builder(this).setTitle("Select new position for current W" + (this.selectedPosition + 1) + ":").setCancelable(true).setItems(this.dialogWaypointList.toArray(new String[this.dialogWaypointList.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                // id k makes the moved row W(k+1).
                ViewWaypointsActivity.this.targetPosition = id;
                ViewWaypointsActivity.this.moveTask = new MoveWaypointTask();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ViewWaypointsActivity.this.moveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    ViewWaypointsActivity.this.moveTask.execute();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            }
        }).show();
    }

    /**
     * Start of the coordinate chain used to create a location and to insert waypoints. A valid
     * latitude goes into coordinates[0] and sets its flag, then promptLongitude follows. The
     * Cancel button and the cancel listener both show a toast, and in "new" mode they return to
     * the parent, because there is no location yet to show.
     */
    private void promptLatitude() {
        final EditText input = new EditText(this);
        input.setHint("-DD.DDDDDD\u00b0 Latitude");
        // The keyboard offers a minus sign and a decimal point.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        AlertDialog latitude = new AlertDialog.Builder(this).setMessage("Enter new latitude below in degree decimal format (-DD.DDDDDD\u00b0). Negative would indicate South:").setView(input).setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                Toast.makeText(ViewWaypointsActivity.this, "Latitude input canceled", Toast.LENGTH_SHORT).show();
                // Cancelling in the insert modes only closes the dialog, leaving the list
                // untouched.
                if (ViewWaypointsActivity.this.editMode == "new") {
                    NavUtils.navigateUpFromSameTask(ViewWaypointsActivity.this);
                }
            }
        }).setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                String latitude = input.getText().toString();
                // Empty input, or only a sign or a point, reopens the same prompt. A value outside
                // -90..90 shows an error, and that error's button also reopens the prompt. Only a value in range is stored and
                // leads on to the longitude prompt.
                if (latitude == null || latitude.isEmpty() || latitude.matches("[-+.]+")) {
                    ViewWaypointsActivity.this.promptLatitude();
                } else if (Double.parseDouble(latitude) > 90.0d || Double.parseDouble(latitude) < -90.0d) {
                    new AlertDialog.Builder(ViewWaypointsActivity.this).setMessage("Changes not saved. Latitude must be between -90 and 90 degrees.").setCancelable(false).setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            ViewWaypointsActivity.this.promptLatitude();
                        }
                    }).show();
                } else {
                    ViewWaypointsActivity.this.coordinates[0] = latitude;
                    ViewWaypointsActivity.this.latitudeEdited = true;
                    ViewWaypointsActivity.this.promptLongitude();
                }
            }
        }).create();
        latitude.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                Toast.makeText(ViewWaypointsActivity.this, "Latitude input canceled", Toast.LENGTH_SHORT).show();
                if (ViewWaypointsActivity.this.editMode == "new") {
                    NavUtils.navigateUpFromSameTask(ViewWaypointsActivity.this);
                }
            }
        });
        latitude.show();
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) ViewWaypointsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        input.requestFocus();
    }

    /**
     * Asks for a name for the new location, prefilled from the TIME_ISO_STRING intent extra. A
     * name already used by any row, or a blank name, shows an error whose button reopens this
     * prompt. Otherwise saveNewLocation stores the first waypoint.
     */
    private void promptLocationName() {
        final EditText input = new EditText(this);
        input.setText(getIntent().getStringExtra("TIME_ISO_STRING"));
        AlertDialog nameLocation = new AlertDialog.Builder(this).setTitle("Name this new location").setMessage("Enter name below:").setView(input).setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                Toast.makeText(ViewWaypointsActivity.this, "Location name input canceled", Toast.LENGTH_SHORT).show();
                if (ViewWaypointsActivity.this.editMode == "new") {
                    NavUtils.navigateUpFromSameTask(ViewWaypointsActivity.this);
                }
            }
        }).setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                // routeName takes the text before it is checked, so it holds the rejected text
                // while an error is showing.
                ViewWaypointsActivity.this.routeName = input.getText().toString();
                // The duplicate check runs first, so a blank name is looked up in the database
                // before it is refused as blank.
                if (ViewWaypointsActivity.this.locationExists(ViewWaypointsActivity.this.routeName)) {
                    new AlertDialog.Builder(ViewWaypointsActivity.this).setMessage("New name already exists in the database. Try again.").setCancelable(false).setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            ViewWaypointsActivity.this.promptLocationName();
                        }
                    }).show();
                } else if (ViewWaypointsActivity.this.routeName.isEmpty() || ViewWaypointsActivity.this.routeName == "") {
                    new AlertDialog.Builder(ViewWaypointsActivity.this).setMessage("New name is blank. Try again.").setCancelable(false).setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            ViewWaypointsActivity.this.promptLocationName();
                        }
                    }).show();
                } else {
                    ViewWaypointsActivity.this.saveNewLocation();
                }
            }
        }).create();
        nameLocation.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                Toast.makeText(ViewWaypointsActivity.this, "Location name input canceled", Toast.LENGTH_SHORT).show();
                if (ViewWaypointsActivity.this.editMode == "new") {
                    NavUtils.navigateUpFromSameTask(ViewWaypointsActivity.this);
                }
            }
        });
        nameLocation.show();
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) ViewWaypointsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        input.requestFocus();
    }

    /**
     * Second step of the chain. It checks the -180..180 range as editLongitude does, stores the
     * value in coordinates[1] and sets its flag, then continues according to editMode.
     */
    private void promptLongitude() {
        final EditText input = new EditText(this);
        input.setHint("-DDD.DDDDDD\u00b0 Longitude");
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        AlertDialog longitude = new AlertDialog.Builder(this).setMessage("Enter new longitude below in degree decimal format (-DDD.DDDDDD\u00b0). Negative would indicate West:").setView(input).setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                Toast.makeText(ViewWaypointsActivity.this, "Longitude input canceled", Toast.LENGTH_SHORT).show();
                if (ViewWaypointsActivity.this.editMode == "new") {
                    NavUtils.navigateUpFromSameTask(ViewWaypointsActivity.this);
                }
            }
        }).setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                String longitude = input.getText().toString();
                if (longitude == null || longitude.isEmpty() || longitude.matches("[-+.]+")) {
                    ViewWaypointsActivity.this.promptLongitude();
                } else if (Double.parseDouble(longitude) > 180.0d || Double.parseDouble(longitude) < -180.0d) {
                    new AlertDialog.Builder(ViewWaypointsActivity.this).setMessage("Changes not saved. Longitude must be between -180 and 180 degrees.").setCancelable(false).setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            ViewWaypointsActivity.this.promptLongitude();
                        }
                    }).show();
                } else {
                    ViewWaypointsActivity.this.coordinates[1] = longitude;
                    ViewWaypointsActivity.this.longitudeEdited = true;
                    // "before" and "after" re-enter the insert methods, which now see both flags
                    // set and start their task; "new" goes on to naming the location.
                    if (ViewWaypointsActivity.this.editMode == "before") {
                        ViewWaypointsActivity.this.insertWaypointBefore();
                    }
                    if (ViewWaypointsActivity.this.editMode == "after") {
                        ViewWaypointsActivity.this.insertWaypointAfter();
                    }
                    if (ViewWaypointsActivity.this.editMode == "new") {
                        ViewWaypointsActivity.this.promptLocationName();
                    }
                }
            }
        }).create();
        longitude.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                Toast.makeText(ViewWaypointsActivity.this, "Longitude input canceled", Toast.LENGTH_SHORT).show();
                if (ViewWaypointsActivity.this.editMode == "new") {
                    NavUtils.navigateUpFromSameTask(ViewWaypointsActivity.this);
                }
            }
        });
        longitude.show();
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) ViewWaypointsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        input.requestFocus();
    }

    /**
     * Lists targetLocation's rows behind a leading "insert as first" item, so id k means after Wk
     * and id 0 means before W1. The pick goes into targetPosition and CopyWaypointTask starts.
     * Example: with W1..W3 in the target, the dialog has four items, and picking W2 (id 2) inserts
     * the copy as W3.
     */
    private void showInsertPositionDialog() {
        this.dialogWaypointList.clear();
        try {
            this.readableDatabase = this.databaseHelper.getReadableDatabase();
            Cursor c = this.readableDatabase.rawQuery("SELECT latitude, longitude, approachNotes, wptIndex FROM waypoints WHERE locName=? ORDER BY wptIndex ASC", new String[]{this.targetLocation});
            if (c != null) {
                if (c.getCount() <= 0) {
                    // If the target has no rows the only item is the placeholder; its id 0 also
                    // inserts the copy as W1.
                    this.dialogWaypointList.add("***NO STORED LOCATIONS***");
                    if (this.readableDatabase != null) {
                        this.readableDatabase.close();
                    }
                } else {
                    this.dialogWaypointList.add("***Insert as first waypoint***");
                    if (c.moveToFirst()) {
                        do {
                            String n = c.getString(c.getColumnIndex("approachNotes"));
                            if (n == null || n.isEmpty()) {
                                n = "";
                            } else {
                                n = getString(R.string.note_string);
                            }
                            String entry = "W" + c.getInt(c.getColumnIndex("wptIndex")) + ": " + this.latitudeFormat.format(Double.parseDouble(c.getString(c.getColumnIndex("latitude")))) + ", " + this.longitudeFormat.format(Double.parseDouble(c.getString(c.getColumnIndex("longitude")))) + n;
                            this.dialogWaypointList.add(entry);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (SQLiteException e) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
        } catch (Throwable th) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            throw th;
        }
        new AlertDialog.Builder(this).setTitle("Insert waypoint after").setCancelable(true).setItems(this.dialogWaypointList.toArray(new String[this.dialogWaypointList.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                ViewWaypointsActivity.this.targetPosition = id;
                ViewWaypointsActivity.this.copyTask = new CopyWaypointTask();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ViewWaypointsActivity.this.copyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    ViewWaypointsActivity.this.copyTask.execute();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
            }
        }).show();
    }

    /**
     * Returns true when any row already uses the name, counting over the whole waypoints table;
     * the handle is closed on both outcomes. Table and column names come from the helper's
     * constants.
     */
    public boolean locationExists(String newName) {
        this.readableDatabase = this.databaseHelper.getReadableDatabase();
        String[] names = {newName};
        Cursor cursor = this.readableDatabase.rawQuery("SELECT * FROM " + WaypointDatabaseHelper.LOCATIONS_TABLE_WAYPOINTS + " WHERE " + WaypointDatabaseHelper.COL_LOC_NAME + "=?", names);
        int count = cursor.getCount();
        cursor.close();
        if (count <= 0) {
            if (this.readableDatabase != null) {
                this.readableDatabase.close();
            }
            return false;
        } else if (this.readableDatabase == null) {
            return true;
        } else {
            this.readableDatabase.close();
            return true;
        }
    }

    /**
     * Dispatches on the item title, compared with the same literals that onCreateContextMenu adds,
     * so a title changed in one place must change in the other. Both insert entries set editMode
     * first, because the longitude prompt reads it. An unknown title returns false, leaving the
     * item to other handlers.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle() == "Delete") {
            deleteWaypoint();
        } else if (item.getTitle() == "Edit latitude") {
            editLatitude();
        } else if (item.getTitle() == "Edit longitude") {
            editLongitude();
        } else if (item.getTitle() == "Insert new waypoint before this") {
            this.editMode = "before";
            insertWaypointBefore();
        } else if (item.getTitle() == "Insert new waypoint after this") {
            this.editMode = "after";
            insertWaypointAfter();
        } else if (item.getTitle() == "Edit approach notes") {
            editApproachNotes();
        } else if (item.getTitle() == "Share this waypoint") {
            shareWaypoint();
        } else if (item.getTitle() == "Launch waypoint on map") {
            launchOnMap();
        } else if (item.getTitle() == "Copy waypoint to another location") {
            copyWaypointToLocation();
        } else if (item.getTitle() != "Promote or demote this waypoint") {
            return false;
        } else {
            promoteOrDemote();
        }
        return true;
    }

    /**
     * Reads ROUTE_NAME_STRING and NEW_ROUTE_BOOLEAN from the starting intent. For an existing
     * location the list is filled before the adapter is built over it. For a new one, editMode
     * becomes "new" and the coordinate prompts start, and the list stays empty until
     * saveNewLocation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_waypoints_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.routeName = getIntent().getStringExtra("ROUTE_NAME_STRING");
        if (this.routeName != null) {
            setTitle(this.routeName);
        } else {
            setTitle(R.string.menu_snapshot_create_new);
        }
        this.databaseHelper = new WaypointDatabaseHelper(this);
        this.waypointListView = (ListView) findViewById(R.id.view_waypoints_listview);
        // Two integer digits for latitude and three for longitude, always six decimals: 5.25 shows
        // as " 05.250000", -5.25 as "-05.250000", and longitude 12.3 as " 012.300000".
        this.latitudeFormat = new DecimalFormat(" 00.000000;-00.000000");
        this.longitudeFormat = new DecimalFormat(" 000.000000;-000.000000");
        this.shareLatitudeFormat = new DecimalFormat("00.000000;-00.000000");
        this.shareLongitudeFormat = new DecimalFormat("000.000000;-000.000000");
        // Without the extra the flag defaults to false, which means an existing location is shown.
        if (!getIntent().getBooleanExtra("NEW_ROUTE_BOOLEAN", false)) {
            reloadWaypointList();
        } else {
            this.editMode = "new";
            promptLatitude();
        }
        this.waypointAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.waypointList);
        this.waypointListView.setAdapter(this.waypointAdapter);
        this.waypointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // A plain tap returns to the parent activity with extras naming this location and
                // the tapped 0-based position.
                Intent startIntent = NavUtils.getParentActivityIntent(ViewWaypointsActivity.this);
                // An existing parent instance is brought forward, and the activities above it are
                // cleared rather than stacked again.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startIntent.putExtra("launchStartSpecificWpt", true);
                startIntent.putExtra("launchSpecificWptPosition", position);
                startIntent.putExtra("launchSpecificRoute", ViewWaypointsActivity.this.routeName);
                ViewWaypointsActivity.this.startActivity(startIntent);
            }
        });
        // A long press opens the menu built in onCreateContextMenu.
        registerForContextMenu(this.waypointListView);
    }

    /**
     * Records the long-pressed row before the menu shows, so every action chosen from it acts on
     * that row. The order of the add calls sets the order of the entries on screen.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        this.contextListView = (ListView) v;
        this.contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // On the placeholder entry of an empty list the position is 0, which maps to wptIndex 1.
        this.selectedPosition = this.contextMenuInfo.position;
        this.selectedItemText = this.contextListView.getItemAtPosition(this.selectedPosition).toString();
        menu.setHeaderTitle(this.selectedItemText);
        menu.add("Delete");
        menu.add("Edit approach notes");
        menu.add("Share this waypoint");
        menu.add("Edit latitude");
        menu.add("Edit longitude");
        menu.add("Promote or demote this waypoint");
        menu.add("Insert new waypoint before this");
        menu.add("Insert new waypoint after this");
        menu.add("Copy waypoint to another location");
        menu.add("Launch waypoint on map");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
