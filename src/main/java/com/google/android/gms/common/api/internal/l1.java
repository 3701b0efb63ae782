package com.google.android.gms.common.api.internal;

/**
 * When run, passes a new c.c.a.a.d.a_2 built with 4 to the owner's h.
 */
final class l1 implements Runnable {
    private k1 b;

    l1(k1 owner) {
        this.b = owner;
    }

    @Override
    public final void run() {
        b.h.b(new c.c.a.a.d.a_2(4));
    }
}
