// Stand-in for Play services' Api: its options, client builder, client and client key types.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class a_2 {

    private a_2() {
    }

    /** The options an API is built with. */
    public interface a_3 {
        interface e extends a_3 {
        }
    }

    /** Builds an API's client. */
    public abstract static class b_2 {
        public abstract f a(Context context, Looper looper, com.google.android.gms.common.internal.t0 settings,
                Object options, com.google.android.gms.common.api.f.b_2 callbacks,
                com.google.android.gms.common.api.f.c_2 failureListener);
    }

    /** An API's client. */
    public interface f {
    }

    /** Names an API's client within an API client. */
    public static final class c {
    }
}
