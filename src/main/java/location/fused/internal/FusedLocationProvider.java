/*
 * A client contract for fused location: set callbacks, connect, and start or stop location updates
 * for a request.
 */
package location.fused.internal;

public interface FusedLocationProvider extends com.google.android.gms.common.api.a_2.f {
    void setCallbacks(SettingsResultCallback settingsResultCallback);

    void requestLocationUpdates(com.google.android.gms.common.internal.n request,
            boolean enabled);

    void removeLocationUpdates();

    void connect();
}
