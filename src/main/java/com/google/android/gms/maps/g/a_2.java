/*
 * Binder interface with one call that takes a LatLng and a float zoom and returns a c.c.a.a.e.a_2;
 * q implements it as a proxy and v.p hands it out.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface a_2 extends IInterface {

    c.c.a.a.e.a_2 a(LatLng latLng, float zoom) throws RemoteException;
}
