/*
 * Runnable whose run passes a new c.c.a.a.d.a_2(4) to b on the h field of the k1 it was given.
 */
package com.google.android.gms.common.api.internal;

final class l1 implements Runnable {
    private k1 owner;

    l1(k1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.h.b(new c.c.a.a.d.a_2(4));
    }
}
