// Stand-in for Play services' argument checks.
package com.google.android.gms.common.internal;

public final class b0 {

    private b0() {
    }

    /** Fails with IllegalStateException when the state is false. */
    public static void b(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Fails with NullPointerException when the reference is null; returns it otherwise. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
