/*
 * Shows a map fragment and, once the map is ready, may drop a single marker taken from the
 * launching intent's extras and centre the camera on it. onCreate asks the fragment for the map
 * asynchronously, and onMapReady, called back later, keeps the map and reads the intent.
 */
package com.obmelix.audiblewaypoints;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Internal map: with NEW_MARKER_BOOLEAN, marks NEW_MARKER_LAT/NEW_MARKER_LNG titled
 * TIME_ISO_STRING, with NEW_MARKER_EXTRA_SNIPPET as its snippet, and moves the camera there.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady delivers the map.
     */
    GoogleMap googleMap;

    /**
     * The marker placed from the intent, or null if none was requested.
     */
    Marker newMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_layout);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs only after this request, at some later point, so nothing may use
        // googleMap before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        Intent intent = getIntent();
        if (intent.getBooleanExtra("NEW_MARKER_BOOLEAN", false)) {
            // A missing coordinate extra falls back to 0, so a marker that is flagged but has no
            // position lands at latitude 0, longitude 0.
            LatLng position = new LatLng(intent.getDoubleExtra("NEW_MARKER_LAT", 0),
                    intent.getDoubleExtra("NEW_MARKER_LNG", 0));
            newMarker = googleMap.addMarker(new MarkerOptions().position(position)
                    .title(intent.getStringExtra("TIME_ISO_STRING"))
                    .snippet(intent.getStringExtra("NEW_MARKER_EXTRA_SNIPPET")));
            // Zoom 15 on the Maps zoom scale, where larger numbers are closer in.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        }
    }
}
