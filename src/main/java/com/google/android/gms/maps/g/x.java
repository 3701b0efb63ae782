/*
 * Sends map fragment delegate calls across a binder, one transaction per method under the codes
 * below. Each parcel is headed by the IMapFragmentDelegate token that s() writes. Only the
 * view-creating call reads a result: it takes a strong binder from the reply, wraps it and
 * recycles the reply. Every other call goes through b(), which checks the reply for a remote
 * exception and discards it. Calls without arguments send the token alone, and the two Bundle
 * variants share send().
 */
package com.google.android.gms.maps.g;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.BinderStub;
import location.fused.internal.k1;

import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Proxy of a remote map fragment delegate: each method of c_2 is one transaction.
 */
public final class x extends BinderStub implements c_2 {

    /**
     * Transaction codes. Each must equal the code the remote side dispatches on, so a method's
     * number cannot change without it invoking a different remote call.
     */
    static final int CREATE_VIEW = 1;
    static final int CALL_A = 2;
    static final int INFLATE = 3;
    static final int GET_MAP_ASYNC = 4;
    static final int CALL_C = 5;
    static final int CALL_C_BUNDLE = 6;
    static final int CALL_D = 7;
    static final int CALL_D_BUNDLE = 8;
    static final int CALL_E = 9;
    static final int CALL_F = 10;
    static final int CALL_H = 11;
    static final int LOW_MEMORY = 12;

    x(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    @Override
    public final c.c.a.a.e.a_2 a(c.c.a.a.e.a_2 layoutInflater, c.c.a.a.e.a_2 viewGroup, Bundle savedInstanceState) throws RemoteException {
        Parcel data = s();
        // Arguments are written in the order the remote side reads them back: the two wrappers as
        // binders, then the Bundle behind a presence flag.
        k1.a(data, layoutInflater);
        k1.a(data, viewGroup);
        k1.a(data, savedInstanceState);
        Parcel reply = a(CREATE_VIEW, data);
        // The created view comes back as a binder and is wrapped through a_3.a before the reply is
        // freed.
        c.c.a.a.e.a_2 view = c.c.a.a.e.a_2.a_3.a(reply.readStrongBinder());
        reply.recycle();
        return view;
    }

    @Override
    public final void a() throws RemoteException {
        // Argument-free calls pass the token-only parcel from s() straight to b().
        b(CALL_A, s());
    }

    @Override
    public final void a(c.c.a.a.e.a_2 activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException {
        Parcel data = s();
        k1.a(data, activity);
        // Each argument goes through the k1 overload that matches its static type, so the order
        // and the encoding both follow the parameter list.
        k1.a(data, options);
        k1.a(data, savedInstanceState);
        b(INFLATE, data);
    }

    @Override
    public final void a(m callback) throws RemoteException {
        Parcel data = s();
        k1.a(data, callback);
        b(GET_MAP_ASYNC, data);
    }

    @Override
    public final void c() throws RemoteException {
        b(CALL_C, s());
    }

    @Override
    public final void c(Bundle bundle) throws RemoteException {
        // Both Bundle calls send a single Bundle behind a presence flag, so a null bundle goes as
        // 0 with nothing after it.
        send(CALL_C_BUNDLE, bundle);
    }

    @Override
    public final void d() throws RemoteException {
        b(CALL_D, s());
    }

    @Override
    public final void d(Bundle bundle) throws RemoteException {
        send(CALL_D_BUNDLE, bundle);
    }

    @Override
    public final void e() throws RemoteException {
        b(CALL_E, s());
    }

    @Override
    public final void f() throws RemoteException {
        b(CALL_F, s());
    }

    @Override
    public final void h() throws RemoteException {
        b(CALL_H, s());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        b(LOW_MEMORY, s());
    }

    /**
     * Builds the parcel, writes the Bundle, sends it and lets b() recycle the reply.
     */
    private void send(int code, Bundle bundle) throws RemoteException {
        Parcel data = s();
        k1.a(data, bundle);
        b(code, data);
    }
}
