/*
 * Wraps a binder that has no local FusedLocationCallback, tagging it with the same descriptor that
 * LocationUpdateRequest queries.
 */
package location.fused.internal;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends BinderStub implements
        FusedLocationCallback {
    FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
