// Stand-in for Google Maps' bitmap descriptor factory stub: resolves a binder to the delegate.
package com.google.android.gms.maps.model.k;

import android.os.IBinder;
import android.os.IInterface;

public final class c_2 {

    private c_2() {
    }

    /** A binder of this process gives its own delegate; any other is used through its binder. */
    public static b_2 a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return local instanceof b_2 ? (b_2) local : () -> binder;
    }
}
