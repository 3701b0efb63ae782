/*
 * Lets the user pick a GPX file, either through a local file browser after a storage permission
 * check or through a chooser whose answer arrives in onActivityResult, and saves the file's points
 * as waypoint rows under a new location name. A file path passed in the starting intent skips the
 * picking and is parsed at once. Work runs as two AsyncTasks chained through dialogs: ParseGpxTask
 * fills the shared locations list and coordinates array, a prompt may set a thinning step n, a
 * name dialog accepts a unique non-blank name, and WriteDatabaseTask inserts the kept points. The
 * fields gpxFile, locations, coordinates, storeEveryNth and enteredName carry state between these
 * steps, so each must be set before the step that reads it.
 */
package com.obmelix.audiblewaypoints;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RouteActivity extends AppCompatActivity {
    WaypointDatabaseHelper dbHelper;
    WriteDatabaseTask writeTask;
    ParseGpxTask parseTask;
    /**
     * Filled by ParseGpxTask with one Location per parsed point; its size drives the thinning
     * prompt, the suggested n and the write loop's bound.
     */
    List<Location> locations;
    /**
     * Parallel to locations: row i holds the latitude and longitude of point i exactly as written
     * in the file, and those strings are what get stored.
     */
    String[][] coordinates;
    private c.b.a.a.c_2 cloudClient;
    String filePath = null;
    String fileName = null;
    TextView uriView;
    /**
     * Set by loadGpxFile just before ParseGpxTask starts; the task reads this field instead of
     * taking a parameter.
     */
    File gpxFile;
    SQLiteDatabase readableDb;
    SQLiteDatabase writableDb;
    /**
     * Name accepted in the name dialog; every row written by WriteDatabaseTask gets it as locName.
     */
    String enteredName;
    /**
     * Static, so it is shared across instances and survives recreate(); it is the default text of
     * the name dialog, taken from the intent's name extra or the picked file's name.
     */
    static String locationName;
    /**
     * Step of the write loop: 1 keeps every point, 3 keeps points 0, 3, 6 and so on.
     * WriteDatabaseTask resets it to 1 after each write.
     */
    int storeEveryNth = 1;
    String fileUriString;
    Uri fileUri;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            setContentView(R.layout.route_layout);
            cloudClient = new c.b.a.a.c_2("YOUR_APP_KEY");
            TextView dropboxLinkText = findViewById(R.id.load_wpts_from_cloud);
            dropboxLinkText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    c.b.a.a.c_2.c_3 dropboxReturnResults = c.b.a.a.c_2.c_3.FILE_CONTENT;
                    cloudClient.a(dropboxReturnResults);
                    // Request code 0 is the code that case 0 of onActivityResult handles.
                    cloudClient.a(RouteActivity.this, 0);
                }
            });

            TextView gpxFileBrowserTextView = findViewById(R.id.load_local_gpx_TextView);
            gpxFileBrowserTextView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // Goes straight to the file browser if storage access is already granted,
                    // otherwise explains and asks first.
                    checkStoragePermission();
                }
            });

            dbHelper = new WaypointDatabaseHelper(RouteActivity.this);
            uriView = findViewById(R.id.uri);

            // Get the Intent that started this activity and parse the extras
            Intent intent = getIntent();
             fileName = intent.getStringExtra("EXTRA_TEXT_NAME");
             filePath = intent.getStringExtra("EXTRA_TEXT_PATH");

            // Both extras are null when the activity starts without them; then nothing loads until
            // the user picks a file from this screen.
            if (filePath != null){
                locationName = fileName;
                uriView.setText(filePath, TextView.BufferType.NORMAL);
                TextView fileNameView = findViewById(R.id.filename);
                fileNameView.setText(fileName, TextView.BufferType.NORMAL);
                // Parsing starts at once, so a file chosen in another activity goes straight on to
                // the thinning and naming dialogs.
                loadGpxFile(filePath, filePath);
            }
        }

        @Override
        public void onStart(){
            super.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Stops GPSService whenever this screen comes to the front; stopService has no effect
            // if the service is not running.
            Intent serviceIntent = new Intent(getBaseContext(), GPSService.class);
            stopService(serviceIntent);
        }

        @Override
        public void onPause(){
        super.onPause();
        }

         @Override
        public void onSaveInstanceState(Bundle outState){
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Intent serviceIntent = new Intent(getBaseContext(), GPSService.class);
            stopService(serviceIntent);
        }

        @Override
        public void onStop(){
        super.onStop();
        }

    void checkStoragePermission(){
        // The explanation dialog comes before the system prompt; only its positive button actually
        // requests the permission.
        if (ContextCompat.checkSelfPermission(RouteActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(RouteActivity.this)
                    .setMessage("Please grant Audible Waypoints permission to access your storage so as to provide you gpx file services.")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(RouteActivity.this,
                                    "Storage permission canceled.  Please grant storage permission in application settings to enable gpx file services.",
                                    Toast.LENGTH_LONG).show();
                                    recreate();
                        }
                    })
                    .setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 251 must match the case in onRequestPermissionsResult,
                            // which opens the file browser on a grant.
                            ActivityCompat.requestPermissions(RouteActivity.this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 251);
                }});
            permissionDialogBuilder.show();
        } else {
            Intent filebrowser = new Intent(this, fileBrowserListActivity.class);
            startActivity(filebrowser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Only a successful pick is handled; a cancelled pick leaves the screen as it was.
                if (resultCode == Activity.RESULT_OK) {
                    c.b.a.a.c_2.b_2 dropboxSelectionData = new c.b.a.a.c_2.b_2(data);
                    // The URI and name are kept in fields because the confirm dialog's Yes handler
                    // reads them later, after this method has returned.
                    fileUri = dropboxSelectionData.a();
                    fileUriString = fileUri.toString();
                    locationName = dropboxSelectionData.b().toString();
                    showConfirmDialog(locationName,
                        "Parse waypoints from this route file and store them as a new location in this application's database?");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 251:
                // An empty grantResults array, which the platform returns when the request is
                // interrupted, is treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent filebrowser = new Intent(RouteActivity.this, fileBrowserListActivity.class);
                    startActivity(filebrowser);
                }
                else{
                    Toast.makeText(RouteActivity.this,
                            "Storage permission canceled.  Please grant storage permission in application settings to enable gpx file services.",
                            Toast.LENGTH_LONG).show();
                            recreate();
                }
            break;
        }
    }

    /**
     * Asks before parsing a picked file: No just closes the dialog, Yes shows the URI and name on
     * screen and starts parsing.
     */
    protected void showConfirmDialog(String name, String message) {
        new AlertDialog.Builder(this)
          .setTitle(name).setMessage(message)
          .setCancelable(false)
          .setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                }
          })
          .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uriView.setText(fileUriString, TextView.BufferType.NORMAL);
                TextView routeTextView = findViewById(R.id.filename);
                routeTextView.setText(locationName, TextView.BufferType.NORMAL);
                // Only the path part of the URI is passed on, and ParseGpxTask opens that path as
                // a plain File.
                loadGpxFile(fileUri.getPath(),null);
            }
          })
          .show();
    }

    /**
     * Counts waypoint rows whose locName equals the given name; any count above zero means the
     * name is taken. The name is bound as a query argument, so quotes or other SQL characters in
     * it need no escaping. The readable database is opened here and closed before returning.
     */
    public boolean locationExists(String locationName){
        readableDb = dbHelper.getReadableDatabase();
        boolean flag = false;
        String selectQuery = "SELECT * FROM " + dbHelper.LOCATIONS_TABLE_WAYPOINTS + " WHERE " + dbHelper.COL_LOC_NAME + "=?";
        String[] putativeName = new String[] { locationName };
        Cursor cursor = readableDb.rawQuery(selectQuery, putativeName);

        int nameCheckCount = cursor.getCount();
        cursor.close();

        if(nameCheckCount <=0) {
            flag = false;
        }
        else{
            flag = true;
        }
        if (readableDb != null){
            readableDb.close();
        }
        return flag;

    }

    /**
     * Parses gpxFile with DOM on a background thread, filling locations and coordinates, and
     * reports through parseResult, which onPostExecute turns into dialogs or toasts: 0 success, 1
     * no points found, 2 to 5 the caught exception type.
     */
    private class ParseGpxTask extends AsyncTask<Object, Object, Object> {
        int parseResult;
        private final ProgressDialog progressDialog = new ProgressDialog(RouteActivity.this);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Parsing route GPX file.");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // A fresh list for each run, created on the UI thread before doInBackground adds to
            // it, so points from an earlier file are dropped.
            locations = new ArrayList<Location>();
        }

        @Override
        protected Object doInBackground(Object... paramsList) {
            int errorCode = 0;
            try {
                // keep external entities in the GPX file from being resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // parser without support for these features
            }
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                FileInputStream in = new FileInputStream(gpxFile);
                // The file is closed once parsed, whether or not it parses.
                Document document;
                try {
                    document = builder.parse(in);
                } finally {
                    in.close();
                }
                Element gpxElement = document.getDocumentElement();

                // Only one kind of point is read: trkpt first, then wpt if there is no trkpt, then
                // rtept; a file with both track points and waypoints stores only its track points.
                // getElementsByTagName searches the whole tree, so points from every track and
                // segment are taken in document order.
                NodeList trackpointNodes = gpxElement.getElementsByTagName("trkpt");
                if (trackpointNodes.getLength()>0){
                    // Sized to the node count so row i lines up with entry i of locations.
                    coordinates = new String[trackpointNodes.getLength()][2];
                    for(int i=0; i<trackpointNodes.getLength(); i++){
                        Node trackpointNode = trackpointNodes.item(i);
                        NamedNodeMap trackpointNodeMap =
                                trackpointNode.getAttributes();
                        Node latNode = trackpointNodeMap.getNamedItem("lat");
                        String latText = latNode.getTextContent();
                        Double latDouble = Double.parseDouble(latText);
                        Node lonNode = trackpointNodeMap.getNamedItem("lon");
                        String lonText = lonNode.getTextContent();
                        Double lonDouble = Double.parseDouble(lonText);

                        //latlng is used as the provider name of the location objects
                        String latlng = latText + ":" + lonText;

                        Location locationFix = new Location(latlng);
                        locationFix.setLatitude(latDouble);
                        locationFix.setLongitude(lonDouble);

                        locations.add(locationFix);

                        coordinates[i][0] = latText;
                        coordinates[i][1] = lonText;
                    }
                    parseResult = 0;

                }else{
                    // Reached only when the file has no trkpt element.
                    NodeList waypointNodes = gpxElement.getElementsByTagName("wpt");
                    if (waypointNodes.getLength()>0){
                        coordinates = new String[waypointNodes.getLength()][2];
                        for(int i=0; i<waypointNodes.getLength(); i++){
                            Node waypointNode = waypointNodes.item(i);
                            NamedNodeMap waypointNodeMap = waypointNode.getAttributes();
                            Node latNode = waypointNodeMap.getNamedItem("lat");
                            String latText = latNode.getTextContent();
                            Double latDouble = Double.parseDouble(latText);
                            Node lonNode = waypointNodeMap.getNamedItem("lon");
                            String lonText = lonNode.getTextContent();
                            Double lonDouble = Double.parseDouble(lonText);

                            //latlng is used as the provider name of the location objects
                            String latlng = latText + ":" + lonText;

                            Location locationFix = new Location(latlng);
                            locationFix.setLatitude(latDouble);
                            locationFix.setLongitude(lonDouble);

                            locations.add(locationFix);

                            coordinates[i][0] = latText;
                            coordinates[i][1] = lonText;
                    }
                    parseResult = 0;
                    }else{
                        // Reached only when the file has neither trkpt nor wpt elements; if this
                        // list is empty too, parseResult becomes 1.
                        NodeList routepointNodes = gpxElement.getElementsByTagName("rtept");
                        if (routepointNodes.getLength()>0){
                            coordinates = new String[routepointNodes.getLength()][2];
                            for(int i=0; i<routepointNodes.getLength(); i++){
                                Node routepointNode = routepointNodes.item(i);
                                NamedNodeMap routepointNodeMap = routepointNode.getAttributes();
                                Node latNode = routepointNodeMap.getNamedItem("lat");
                               String latText = latNode.getTextContent();
                               Double latDouble = Double.parseDouble(latText);
                               Node lonNode = routepointNodeMap.getNamedItem("lon");
                               String lonText = lonNode.getTextContent();
                               Double lonDouble = Double.parseDouble(lonText);

                               //latlng is used as the provider name of the location objects
                               String latlng = latText + ":" + lonText;

                               Location locationFix = new Location(latlng);
                               locationFix.setLatitude(latDouble);
                               locationFix.setLongitude(lonDouble);

                               locations.add(locationFix);

                               coordinates[i][0] = latText;
                               coordinates[i][1] = lonText;
                        }
                        parseResult = 0;
                        }else{parseResult = 1;}
                    }
                }
                // Success returns here, so the error code assignment below is skipped.
                return null;
            } catch (ParserConfigurationException e) {
                errorCode = 2;
            } catch (FileNotFoundException e) {
                errorCode = 3;
            } catch (SAXException e) {
                errorCode = 4;
            } catch (IOException e) {
                errorCode = 5;
            }
            // Reached only through a catch block, so errorCode is between 2 and 5 here.
            parseResult = errorCode;
            return null;
        }

        @Override
        protected void onPostExecute(Object paramsList) {
            super.onPostExecute(paramsList);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Smallest n that keeps at most 100 points; dividing by 100.0 avoids integer division.
            // For 250 points, 2.5 rounds up to 3, and stepping by 3 keeps indexes 0, 3, ..., 249,
            // which is 84 points.
            int suggestedN = (int) Math.ceil(locations.size()/100.0);
            switch(parseResult) {
                case 0:
                    // The thinning prompt appears only above 200 points. Smaller files go straight
                    // to naming with storeEveryNth unchanged, which is 1 after a previous write or
                    // a fresh start.
                    if (locations.size()>200){
                        final EditText editText = new EditText(RouteActivity.this);
                        editText.setText(Integer.toString(suggestedN));
                        // Number input allows digits only, so a negative value cannot be typed; an
                        // empty field fails to parse and falls back to 1.
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        AlertDialog.Builder parseDialogBuilder = new AlertDialog.Builder(RouteActivity.this)
                                .setTitle("Only store every nth waypoint?")
                                .setMessage("This GPX route file contains " + locations.size() +" waypoints (potentially excessive).\n" +
                                   "n=" + suggestedN +" is recommended to store maximum 100 wpts. Enter 'n' below:")
                                .setCancelable(false)
                                .setView(editText)
                                .setNegativeButton("Parse complete route", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Leaves storeEveryNth unchanged, so every point is
                                        // written.
                                        showNameDialog();
                                    }
                                })
                                .setPositiveButton("Parse every nth waypoint", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            storeEveryNth = Integer.parseInt(editText.getText().toString());
                                        } catch (NumberFormatException e) {
                                            storeEveryNth = 1;
                                        }
                                        // Clamped to 1 through locations.size(); n equal to the
                                        // size stores only the first point.
                                        if (storeEveryNth<1){
                                            storeEveryNth = 1;
                                        }else if (storeEveryNth>locations.size()){
                                            storeEveryNth = locations.size();
                                        }
                                        showNameDialog();
                                    }
                                });
                        parseDialogBuilder.show();
                    } else{
                            showNameDialog();
                        }
                    break;
                case 1:
                   showMessageDialog("Parse failed",
                    "File is not a GPX with valid locations. Check file and try again.");
                   break;
                // Codes 2, 3 and 5 only show a toast naming the exception; code 4, malformed XML,
                // also shows the same dialog as code 1.
                case 2:
                    Toast.makeText(getApplicationContext(), "ParserConfigurationException", Toast.LENGTH_SHORT).show();
                break;
                case 3:
                    Toast.makeText(getApplicationContext(), "FileNotFoundException", Toast.LENGTH_SHORT).show();
                break;
                case 4:
                    Toast.makeText(getApplicationContext(), "SAXException", Toast.LENGTH_SHORT).show();
                    showMessageDialog("Parse failed",
                     "File is not a GPX with valid locations. Check file and try again.");
                break;
                case 5:
                    Toast.makeText(getApplicationContext(), "IOException", Toast.LENGTH_SHORT).show();
                break;

            }

        }
    }

        /**
         * Inserts the parsed points into the waypoints table on a background thread under
         * enteredName, stepping through locations by storeEveryNth and numbering kept points from
         * 1 in wptIndex. It then shows a completion dialog whose button navigates up.
         */
        private class WriteDatabaseTask extends AsyncTask<Object, Object, Object> {
            private final ProgressDialog progressDialog = new ProgressDialog(RouteActivity.this);

            @Override
            protected void onPreExecute() {
                progressDialog.setMessage("Writing to database.");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            protected Object doInBackground(Object... inputsList) {
                try {
                    writableDb = dbHelper.getWritableDatabase();

                    int wptCounter = 1;
                    // With 250 points and n = 3, source indexes 0, 3, ..., 249 are written as
                    // wptIndex 1 to 84.
                    for (int i = 0; i < locations.size(); i+= storeEveryNth) {
                        ContentValues dbValues = new ContentValues();
                        dbValues.put("wptIndex", wptCounter);
                        dbValues.put("locName", enteredName);
                        dbValues.put("latitude", coordinates[i][0]);
                        dbValues.put("longitude", coordinates[i][1]);
                        // Only the first stored row of a thinned route carries the note; for 250
                        // points and n = 3 it reads reduced from 250 waypoints by parsing only
                        // every 3 waypoints.
                        if (wptCounter == 1 && storeEveryNth>1){
                            String routeNote = "This route has been reduced from " + locations.size()
                                + " waypoints by parsing only every " + storeEveryNth + " waypoints";
                            dbValues.put("approachNotes", routeNote);
                        }
                        writableDb.insert(dbHelper.LOCATIONS_TABLE_WAYPOINTS, null, dbValues);
                        wptCounter ++;
                    }

                } catch (SQLiteException e) {
                    // write errors are ignored; the databases are closed below
                } finally {
                    if(readableDb != null) {
                        readableDb.close();
                    }
                    if (writableDb != null) {
                        writableDb.close();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object outputsList) {
                super.onPostExecute(outputsList);
                if (progressDialog.isShowing()) {
                   progressDialog.dismiss();
                }
                new AlertDialog.Builder(RouteActivity.this)
                        .setTitle("Parse completed successfully")
                        .setMessage("GPX trackpoints have been saved as locations within this application's database.")
                        .setCancelable(false).setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Returns to the parent activity declared for this screen.
                                NavUtils.navigateUpFromSameTask(RouteActivity.this);
                            }
                        }).show();
                        // Runs right after show(), before the user taps the button, so the next
                        // file starts with every point kept.
                        storeEveryNth = 1;
            }
        }

    /**
     * Creates a new ParseGpxTask on each call, because an AsyncTask instance can run only once.
     */
    public void loadGpxFile (String protoPath, String protoGpxFileName){
            gpxFile = new File (protoPath);
            parseTask = new ParseGpxTask();
            parseTask.execute();
       }

    /**
     * Shows a message that cannot be dismissed by back or an outside touch; its only button just
     * closes it.
     */
    protected void showMessageDialog(String name, String message) {
        new AlertDialog.Builder(this)
          .setTitle(name).setMessage(message)
          .setCancelable(false)
          .setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
          }).show();
    }

    /**
     * Prefills locationName and repeats until the user enters a name that is not blank and not yet
     * in the database. Each rejection shows a message whose button reopens this dialog, and an
     * accepted name starts WriteDatabaseTask. Cancel ends the flow without writing, leaving the
     * parsed points only in memory.
     */
    private void showNameDialog(){
        final EditText editText = new EditText(this);
        editText.setText(locationName);
        AlertDialog nameDialog = new AlertDialog.Builder(this)
                .setTitle("Name this new location")
                .setMessage("Enter name below:")
                .setView(editText)
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(RouteActivity.this, "Location name input canceled", Toast.LENGTH_SHORT).show();
                    }
                })
       .setPositiveButton("Oll Korrect", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               enteredName = editText.getText().toString();
               // The duplicate check runs before the blank check, so a blank name is looked up in
               // the database first.
               boolean nameDuplicated = locationExists(enteredName);
               if(!nameDuplicated) {
                if (enteredName.isEmpty() || enteredName == "") {
                   new AlertDialog.Builder(RouteActivity.this)
                      .setMessage("New name is blank. Try again.").setCancelable(false)
                            .setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showNameDialog();
                            }
                   }).show();
                } else {
                    InputMethodManager editTextSoftKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the progress dialog of the write task appears.
                    editTextSoftKeyboard.hideSoftInputFromWindow(editText.getWindowToken(),0);
                    writeTask = new WriteDatabaseTask();
                    writeTask.execute();
                }
               } else{
                    new AlertDialog.Builder(RouteActivity.this)
                        .setMessage("New name already exists in the database. Try again.").setCancelable(false)
                        .setNeutralButton("Oll Korrect", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showNameDialog();
                            }
                }).show();
               }

           }
        }).create();
        nameDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(RouteActivity.this, "Location name input canceled", Toast.LENGTH_SHORT).show();
            }
        });
        nameDialog.show();
        // Shows the soft keyboard when the field gains focus; posting the call lets it run once
        // the view is attached to the shown dialog's window.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager editTextSoftKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        editTextSoftKeyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });
        // Called after show(), so focus lands in the field and triggers the listener above.
        editText.requestFocus();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
            // The Up button enabled in onCreate returns to the parent activity.
            case android.R.id.home:
            NavUtils.navigateUpFromSameTask(this);
            return true;
            }
            return super.onOptionsItemSelected(item);
        }
}
