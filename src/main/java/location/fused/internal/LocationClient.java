package location.fused.internal;

import android.location.Location;

/**
 * The connected location client of an API client, as com.google.android.gms.location.d hands it
 * out.
 */
public interface LocationClient extends com.google.android.gms.common.api.a_2.f {
    Location getLastLocation();
}
