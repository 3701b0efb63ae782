// Stand-in for Play services' location services: the location client an API client holds.
package com.google.android.gms.location;

import location.fused.internal.LocationClient;

public final class d {

    /** Names the location client within an API client. */
    public static final com.google.android.gms.common.api.a_2.c KEY = new com.google.android.gms.common.api.a_2.c();

    private d() {
    }

    public static LocationClient a(com.google.android.gms.common.api.f apiClient) {
        return (LocationClient) apiClient.a(KEY);
    }
}
