// Stand-in for Play services' fused location API.
package com.google.android.gms.location;

import android.location.Location;

public interface a_2 {
    Location a(com.google.android.gms.common.api.f apiClient);
}
