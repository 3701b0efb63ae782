/*
 * Binder interface that v's delegates lead to and n passes to m.a. Two a overloads build model
 * objects from circle or marker options, and the other a overloads register g, i, k and o
 * listeners. The other calls take an int, a boolean or nothing, and q returns a d. Every call may
 * throw RemoteException.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {

    com.google.android.gms.maps.model.k.a_2 a(com.google.android.gms.maps.model.i circleOptions) throws RemoteException;

    com.google.android.gms.maps.model.k.e a(com.google.android.gms.maps.model.MarkerOptions markerOptions) throws RemoteException;

    void a(c.c.a.a.e.a_2 cameraUpdate) throws RemoteException;

    void a(g listener) throws RemoteException;

    void a(i listener) throws RemoteException;

    void a(k listener) throws RemoteException;

    void a(o listener) throws RemoteException;

    void d(int mapType) throws RemoteException;

    void e(boolean enabled) throws RemoteException;

    d q() throws RemoteException;
}
