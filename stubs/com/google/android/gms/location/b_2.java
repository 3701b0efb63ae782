// Stand-in for Play services' location callback type.
package com.google.android.gms.location;

public interface b_2 {
}
