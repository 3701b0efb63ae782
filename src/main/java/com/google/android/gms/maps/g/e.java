/*
 * Marker interface that only extends c.c.a.a.e.b_2 and adds nothing.
 */
package com.google.android.gms.maps.g;

public interface e extends c.c.a.a.e.b_2 {
}
