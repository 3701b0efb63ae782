/*
 * Returns the last known location for an API client, reached through d.a. Any exception from
 * getLastLocation yields null, so callers must check for null.
 */
package location.fused.internal;

import android.location.Location;

public final class FusedLocationApiImpl implements com.google
        .android.gms.location.a_2
{
    @Override
    public final Location a(com.google.android.gms.common.api.f apiClient) {
        LocationClient locationClient = com.google.android.gms.location.d.a(apiClient);

        try {
            return locationClient.getLastLocation();
        } catch (Exception ex) {
            return null;
        }
    }
}
