// Stand-in for Google Maps' marker delegate stub: resolves a binder to the delegate.
package com.google.android.gms.maps.model.k;

import android.os.IBinder;
import android.os.IInterface;

public final class f {

    private f() {
    }

    /** A binder of this process gives its own delegate; any other is used through its binder. */
    public static e a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return local instanceof e ? (e) local : () -> binder;
    }
}
