package com.google.android.gms.common.api.internal;

/**
 * Owner of l1: h is the listener that connection failures are handed to.
 */
final class k1 {
    final com.google.android.gms.common.api.f.c_2 h;

    k1(com.google.android.gms.common.api.f.c_2 h) {
        this.h = h;
    }
}
