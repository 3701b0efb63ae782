/*
 * Creates GPSService under Robolectric with fine location permission granted, feeds it fixes and
 * provider changes through the shadow location manager, and catches the local broadcasts it sends
 * with a receiver registered beforehand. The first test also reads the notification the service
 * posts and checks that setting up RouteActivity stops the service. The second test starts with
 * GPS disabled and network enabled and expects a network fix to be broadcast as well.
 */
package com.obmelix.audiblewaypoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {

    /** Collects the local broadcasts of these actions, as StoredRoutesActivity receives them. */
    private static List<Intent> receive(Context app, String... actions) {
        // The list fills as broadcasts are delivered; it is returned before anything is sent, and
        // the test reads it afterwards.
        final List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registered before the service is created, so every broadcast the service sends from
        // creation on is captured.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        return received;
    }

    /** Fixes and provider changes are broadcast; the notification opens StoredRoutesActivity; RouteActivity stops it. */
    @Test
    public void broadcastsFixesAndAvailability() {
        Context app = RuntimeEnvironment.getApplication();
        // Granted before the service exists, so its create step already runs with the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Intent> received = receive(app, "LOCATION_UPDATE", "LOCATION_AVAILABILITY");
        ServiceController<GPSService> gps = Robolectric.buildService(GPSService.class).create();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setAltitude(35);
        fix.setAccuracy(4);
        fix.setSpeed(1.5f);
        fix.setBearing(270);
        fix.setTime(1700000000000L);
        // idle then runs any work posted to the main looper before the broadcasts are read.
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.simulateLocation(fix);
        AppTestSupport.idle();
        // Each field of the fix is expected as its own extra with its type on Location: doubles
        // for the coordinates and altitude, floats for accuracy, speed and bearing, and the time
        // as a long in milliseconds.
        Bundle extras = received.get(0).getExtras();
        assertEquals("LOCATION_UPDATE", received.get(0).getAction());
        assertEquals(51.5, (Double) extras.get("LATITUDE"), 0);
        assertEquals(-0.12, (Double) extras.get("LONGITUDE"), 0);
        assertEquals(35.0, (Double) extras.get("ALTITUDE"), 0);
        assertEquals(4f, (Float) extras.get("ACCURACY"), 0);
        assertEquals(1.5f, (Float) extras.get("SPEED"), 0);
        assertEquals(270f, (Float) extras.get("BEARING"), 0);
        assertEquals(1700000000000L, (long) (Long) extras.get("TIMESTAMP"));
        // HAS_BEARING is true because setBearing marks the fix as having a bearing.
        assertEquals(Boolean.TRUE, extras.get("HAS_BEARING"));

        // Disabling GPS after the fix makes the newest broadcast an availability one carrying
        // false; the default true in getBooleanExtra means a missing extra fails the assertion.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppTestSupport.idle();
        Intent availability = received.get(received.size() - 1);
        assertEquals("LOCATION_AVAILABILITY", availability.getAction());
        assertFalse(availability.getBooleanExtra("LOCATION_AVAILABLE", true));

        // The notification is looked up by id 0 with no tag; its content intent must be an
        // activity intent for StoredRoutesActivity.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(StoredRoutesActivity.class.getName(), opens.getComponent().getClassName());
        gps.destroy();

        // the import screen stops the service when it comes to the front
        Robolectric.buildActivity(RouteActivity.class).setup();
        // getNextStoppedService takes the oldest recorded stopService call, which must name
        // GPSService.
        assertEquals(GPSService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** With GPS off, the network provider's fixes are broadcast. */
    @Test
    public void broadcastsNetworkFixesWhenGpsIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Intent> received = receive(app, "LOCATION_UPDATE");
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Provider states are set before the service is created, so it starts with GPS off and
        // network on.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ServiceController<GPSService> gps = Robolectric.buildService(GPSService.class).create();

        // Only the latitude is set; it is read back with a default of 0, so a missing extra cannot
        // pass as 48.1.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.1);
        locationManager.simulateLocation(fix);
        AppTestSupport.idle();
        assertEquals(48.1, received.get(0).getDoubleExtra("LATITUDE", 0), 0);
        gps.destroy();
    }
}
