/*
 * Callback interface with three marker calls, c, d and e, that p dispatches to.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;

public interface o extends IInterface {

    void c(com.google.android.gms.maps.model.k.e marker);

    void d(com.google.android.gms.maps.model.k.e marker);

    void e(com.google.android.gms.maps.model.k.e marker);
}
