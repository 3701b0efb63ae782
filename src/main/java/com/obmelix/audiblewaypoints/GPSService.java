/*
 * Runs as a sticky foreground service that passes location fixes to the rest of the app through
 * local broadcasts. onCreate starts a LocationTask whose onPreExecute, on the main thread, checks
 * fine-location permission, registers one listener with each enabled provider and builds the
 * ongoing notification that startForeground then uses. Each fix goes through updateLocation and
 * publishProgress to onProgressUpdate, which broadcasts LOCATION_UPDATE. Provider on/off changes
 * broadcast LOCATION_AVAILABILITY. The background thread only sleeps until the task is cancelled;
 * onDestroy removes the notification, unregisters the listener and cancels the task.
 */
package com.obmelix.audiblewaypoints;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class GPSService extends Service {

    /**
     * Both are set by showNotification, which runs only when fine location is granted; otherwise
     * both stay null.
     */
    NotificationManager notificationManager;
    Notification notification;

    /**
     * The channel is created with this id and the Android O+ notification names it, so the two
     * must match for the notification to post on that channel.
     */
    String channelId = "my_channel_01";

    /**
     * Channels exist only from Android O, so on older versions this does nothing; creating a
     * channel whose id already exists does not fail, so each start of the service can call it.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = getString(R.string.channel_name);

            String description = getString(R.string.channel_description);

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(channelId, name, importance);

            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(channel);

        }
    }

    /**
     * Builds the ongoing notification whose tap opens StoredRoutesActivity, keeps it in
     * notification for onCreate's startForeground, and posts it with id 0. The channel is created
     * before the build so the O+ notification has a channel to post on.
     */
    private void showNotification() {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, StoredRoutesActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent notificationIntent2 = new Intent("CANCEL_NAVIGATION");
        notificationIntent2.putExtra("CANCEL_COMMAND", true);
        notificationIntent2.putExtra("TESTNAME", "TEST");

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        createNotificationChannel();

        // Both branches give the same content: the platform builder on O+ takes setChannelId, and
        // the compat builder below O needs no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notification = new Notification.Builder(this)
                    .setContentTitle(getResources().getString(R.string.notification_title))
                    .setContentText(getResources().getString(R.string.notification_subtext))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setOngoing(true)
                    .setTicker("Waypoint navigation has begun")
                    .setChannelId(channelId)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setContentTitle(getResources().getString(R.string.notification_title));
            notificationBuilder.setContentText(getResources().getString(R.string.notification_subtext));
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setTicker("Waypoint navigation has begun");
            notificationBuilder.setContentIntent(pendingIntent);
            notification = notificationBuilder.build();
        }

        notificationManager.notify(0, notification);
    }

    /**
     * Returning null means no client can bind, so the service is only started and stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // execute() must run on the main thread, and onCreate runs there, so onPreExecute has
        // finished before startForeground below.
        locationTask = new LocationTask(this);

        locationTask.execute();

        // onPreExecute, run by execute(), has built the notification by now.
        startForeground(0, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // true also removes the notification that startForeground showed.
        stopForeground(true);

        // Without fine location showNotification never ran, so there is no manager to cancel.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        // Removing the listener stops further fixes from arriving on the main thread before the
        // task is cancelled.
        locationTask.stopLocationUpdates();

        // cancel(true) interrupts the sleeping background thread. The interrupt lands in
        // doInBackground's catch, the loop sees isCancelled and returns, and onCancelled then
        // runs.
        locationTask.cancel(true);



        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // runs again and registers for updates anew.
        return START_STICKY;
    }

    LocationTask locationTask;

    /**
     * Owns the location state and listener. onPreExecute, onProgressUpdate, onCancelled and the
     * listener callbacks all run on the main thread; the listener is registered from onPreExecute
     * without a looper.
     */
    private class LocationTask extends AsyncTask<Void, Void, Void> {

        /**
         * Holds only the latest fix. onProgressUpdate reads it when it runs, so if a second fix
         * arrives first, both broadcasts can carry the newer one.
         */
        Location lastLocation;

        // Flag for GPS status
        boolean gpsEnabled;
        // Flag for Network status
        boolean networkEnabled;
        Context context;

        LocationManager locationManager;
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                updateLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
                // The broadcast carries true here and false in onProviderDisabled; it does not say
                // which provider changed.
                Intent intent = new Intent("LOCATION_AVAILABILITY");
                intent.putExtra("LOCATION_AVAILABLE", true);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onProviderDisabled(String provider) {
                Intent intent = new Intent("LOCATION_AVAILABILITY");
                intent.putExtra("LOCATION_AVAILABLE", false);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };

        public LocationTask(Context context){
            this.context = context;
        }

        private void stopLocationUpdates(){
            // locationManager is only set when fine location was granted.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // This thread does no work. It keeps the task alive and wakes every 100 ms to test
            // isCancelled, and cancel(true) cuts the current sleep short.
            while (!this.isCancelled()){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Called on the main thread for each fix; publishProgress posts nothing once the task is
         * cancelled.
         */
        protected void updateLocation(Location location) {

            this.lastLocation = location;
            publishProgress();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            stopSelf();

            locationManager.removeUpdates(locationListener);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Receivers read these by key: accuracy, speed and bearing as float, latitude,
            // longitude and altitude as double, TIMESTAMP as long milliseconds since the epoch,
            // HAS_BEARING as boolean. BEARING reads 0 when HAS_BEARING is false.
            Intent intent = new Intent("LOCATION_UPDATE");
            intent.putExtra("ACCURACY", lastLocation.getAccuracy());
            intent.putExtra("LATITUDE", lastLocation.getLatitude());
            intent.putExtra("LONGITUDE", lastLocation.getLongitude());
            intent.putExtra("TIMESTAMP", lastLocation.getTime());
            intent.putExtra("SPEED", lastLocation.getSpeed());
            intent.putExtra("BEARING", lastLocation.getBearing());
            intent.putExtra("HAS_BEARING", lastLocation.hasBearing());
            intent.putExtra("ALTITUDE", lastLocation.getAltitude());

            // Local broadcasts reach only receivers registered in this app's process.
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            stopSelf();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.d("InitiateGPSService", "GPSService.Java onPreExecute() called");

            // Without fine location no provider is registered and no notification is built, but
            // the task still runs its sleep loop.
            if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.d("InitiateGPSService", "If passed");

                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

                // Getting GPS status
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // Getting network status
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // When both providers are on, the same listener gets GPS and network fixes
                // interleaved in LOCATION_UPDATE; a minimum time and distance of 0 request every
                // fix.
                if (gpsEnabled) {
                    Log.d("InitiateGPSService", "Nested If gpsProvider passed");

                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                            locationListener);
                }

                if (networkEnabled) {
                    Log.d("InitiateGPSService", "Nested networkProvider passed");

                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                            locationListener);
                }

                showNotification();
            }
        }


    }
}
