// Stand-in for Play services' Status: f is success, i a failure.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status f = new Status();
    public static final Status i = new Status();

    private Status() {
    }
}
