// Stand-in for Play services' location service stub: resolves a binder to the service.
package com.google.android.gms.location;

import android.os.IBinder;
import android.os.IInterface;

public final class o {

    private o() {
    }

    /** A binder of this process gives its own service object; any other is used through its binder. */
    public static n a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        return local instanceof n ? (n) local : () -> binder;
    }
}
