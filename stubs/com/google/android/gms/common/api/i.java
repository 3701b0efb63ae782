// Stand-in for Play services' Result: anything that carries a Status.
package com.google.android.gms.common.api;

public interface i {
    Status a();
}
