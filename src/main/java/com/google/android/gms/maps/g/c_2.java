/*
 * Binder interface returned by v.b, which wraps a non-local binder in x. Its calls take wrapped
 * objects, GoogleMapOptions and Bundles, and one registers an m callback, the type n implements to
 * receive a b_2. The rest take nothing or one Bundle, and one of them is onLowMemory.
 */
package com.google.android.gms.maps.g;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public interface c_2 extends IInterface {

    c.c.a.a.e.a_2 a(c.c.a.a.e.a_2 layoutInflater, c.c.a.a.e.a_2 viewGroup, Bundle savedInstanceState) throws RemoteException;

    void a() throws RemoteException;

    void a(c.c.a.a.e.a_2 activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

    void a(m callback) throws RemoteException;

    void c() throws RemoteException;

    void c(Bundle bundle) throws RemoteException;

    void d() throws RemoteException;

    void d(Bundle bundle) throws RemoteException;

    void e() throws RemoteException;

    void f() throws RemoteException;

    void h() throws RemoteException;

    void onLowMemory() throws RemoteException;
}
