/*
 * A client factory whose a method throws NoSuchMethodError on every call. No client is ever built
 * through it, and callers get an Error rather than an Exception.
 */
package location.fused.internal;

import android.content.Context;
import android.os.Looper;

final class FusedClientFactory extends com.google.android.gms.common.api.a_2.b_2
{
    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper,
            com.google.android.gms.common.internal.t0 settings, Object options,
            com.google.android.gms.common.api.f.b_2 callbacks,
            com.google.android.gms.common.api.f.c_2 failureListener) {
        throw new NoSuchMethodError();
    }
}
