/*
 * Sends map delegate calls across a binder. Each method builds a parcel through s(), which starts
 * it with the IGoogleMapDelegate token, writes its arguments with k1's codecs and issues one
 * transaction under a code below. Calls with no result go through b(), which throws any exception
 * the remote side wrote and then recycles the reply. Calls that return an object use a() instead:
 * they read a strong binder from the reply, wrap it as a local interface and recycle the reply
 * themselves. BinderStub.a recycles the data parcel in its finally block, so it is freed whether
 * the call succeeds or throws.
 */
package com.google.android.gms.maps.g;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.BinderStub;
import location.fused.internal.k1;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Proxy of a remote map delegate: each method of b_2 is one transaction.
 */
public final class w extends BinderStub implements b_2 {

    /**
     * Transaction codes sent to the remote side. Each number must match the code the other end
     * dispatches on, so renumbering one makes that method invoke a different remote call.
     */
    static final int ADD_CIRCLE = 1;
    static final int ADD_MARKER = 2;
    static final int MOVE_CAMERA = 3;
    static final int SET_INFO_WINDOW_CLICK_LISTENER = 4;
    static final int SET_MAP_CLICK_LISTENER = 5;
    static final int SET_MAP_LONG_CLICK_LISTENER = 6;
    static final int SET_MARKER_DRAG_LISTENER = 7;
    static final int SET_MAP_TYPE = 8;
    static final int SET_ENABLED = 9;
    static final int GET_UI_SETTINGS = 10;

    w(IBinder iBinder) {
        // The descriptor becomes the interface token that s() writes at the head of every call
        // parcel, for the receiving end to check before it reads arguments.
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final com.google.android.gms.maps.model.k.a_2 a(com.google.android.gms.maps.model.i circleOptions) throws RemoteException {
        Parcel data = s();
        k1.a(data, circleOptions);
        // By now a() has recycled data and consumed the exception header, so the next value in
        // reply is the returned binder.
        Parcel reply = a(ADD_CIRCLE, data);
        com.google.android.gms.maps.model.k.a_2 circle = com.google.android.gms.maps.model.k.a_2.a_3.a(reply.readStrongBinder());
        reply.recycle();
        return circle;
    }

    @Override
    public final com.google.android.gms.maps.model.k.e a(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = s();
        k1.a(data, markerOptions);
        Parcel reply = a(ADD_MARKER, data);
        com.google.android.gms.maps.model.k.e marker = com.google.android.gms.maps.model.k.f.a(reply.readStrongBinder());
        reply.recycle();
        return marker;
    }

    @Override
    public final void a(c.c.a.a.e.a_2 cameraUpdate) throws RemoteException {
        // The camera update, like the listeners below, goes as a bare binder; a null argument
        // becomes a null binder, and no result is read.
        send(MOVE_CAMERA, cameraUpdate);
    }

    @Override
    public final void a(g listener) throws RemoteException {
        send(SET_INFO_WINDOW_CLICK_LISTENER, listener);
    }

    @Override
    public final void a(i listener) throws RemoteException {
        send(SET_MAP_CLICK_LISTENER, listener);
    }

    @Override
    public final void a(k listener) throws RemoteException {
        send(SET_MAP_LONG_CLICK_LISTENER, listener);
    }

    @Override
    public final void a(o listener) throws RemoteException {
        send(SET_MARKER_DRAG_LISTENER, listener);
    }

    @Override
    public final void d(int mapType) throws RemoteException {
        Parcel data = s();
        // The map type goes as a raw int with no presence flag, unlike Parcelable arguments, which
        // k1 prefixes with 1 or 0.
        data.writeInt(mapType);
        b(SET_MAP_TYPE, data);
    }

    @Override
    public final void e(boolean enabled) throws RemoteException {
        Parcel data = s();
        // k1 writes true as 1 and false as 0.
        k1.a(data, enabled);
        b(SET_ENABLED, data);
    }

    @Override
    public final d q() throws RemoteException {
        // The call takes no arguments, so the parcel from s() holds only the interface token.
        Parcel reply = a(GET_UI_SETTINGS, s());
        IBinder asBinder = reply.readStrongBinder();
        d uiSettings;
        // Resolved as v resolves its delegates: null stays null, a local object is cast, and
        // anything else is wrapped in r.
        if (asBinder == null) {
            uiSettings = null;
        } else {
            // queryLocalInterface returns the object itself only when the binder lives in this
            // process; across processes it returns null and the binder gets a proxy instead.
            IInterface iInterface = asBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            if (iInterface instanceof d) {
                uiSettings = (d) iInterface;
            } else {
                uiSettings = new r(asBinder);
            }
        }
        reply.recycle();
        return uiSettings;
    }

    /**
     * Shared by the camera and listener setters: one interface argument, with the reply checked
     * and discarded by b().
     */
    private void send(int code, IInterface argument) throws RemoteException {
        Parcel data = s();
        k1.a(data, argument);
        b(code, data);
    }
}
