/*
 * Callback interface receiving one b_2 through a; n dispatches transactions to it.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;

public interface m extends IInterface {

    void a(b_2 googleMap);
}
