// Stand-in for Play services' request handle that FusedLocationProvider takes.
package com.google.android.gms.common.internal;

public interface n {
}
