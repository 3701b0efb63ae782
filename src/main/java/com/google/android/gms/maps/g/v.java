/*
 * Proxy that sends u's calls to a remote binder under the creator descriptor. Each call writes its
 * arguments into the parcel from s(). Calls that expect a result send with a and read one strong
 * binder from the reply, then recycle it. That binder is turned into a delegate: a local object
 * found by queryLocalInterface is cast, and a remote one is wrapped in x or q.
 */
package com.google.android.gms.maps.g;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.BinderStub;
import location.fused.internal.k1;

public final class v extends BinderStub implements u {

    v(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICreator");
    }

    @Override
    public final void a(c.c.a.a.e.a_2 context, int serviceVersion) throws RemoteException {
        Parcel data = s();
        k1.a(data, context);
        data.writeInt(serviceVersion);
        b(6, data);
    }

    @Override
    public final c_2 b(c.c.a.a.e.a_2 activity) throws RemoteException {
        Parcel data = s();
        k1.a(data, activity);
        Parcel reply = a(2, data);
        IBinder asBinder = reply.readStrongBinder();
        c_2 mapFragmentDelegate;
        if(asBinder == null) {
            mapFragmentDelegate = null;
        } else {
            // A local object is cast, while a remote binder is wrapped in x.
            IInterface iInterface = asBinder.queryLocalInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
            if(iInterface instanceof c_2) {
                mapFragmentDelegate = (c_2)iInterface;
            } else {
                mapFragmentDelegate = new x(asBinder);
            }
        }
        // Recycled after the binder is read, since the reply must not be used once recycled.
        reply.recycle();
        return mapFragmentDelegate;
    }

    @Override
    public final com.google.android.gms.maps.model.k.b_2 o() throws RemoteException {
        // Transaction 5 sends no arguments, and model.k.c_2.a converts the returned binder.
        Parcel reply = a(5, s());
        com.google.android.gms.maps.model.k.b_2 asInterface = com.google.android.gms.maps.model.k.c_2.a(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final a_2 p() throws RemoteException {
        // Transaction 4 follows the same null, local or proxied pattern as b and wraps a remote
        // binder in q.
        Parcel reply = a(4, s());
        IBinder asBinder = reply.readStrongBinder();
        a_2 cameraUpdateFactoryDelegate;
        if(asBinder == null) {
            cameraUpdateFactoryDelegate = null;
        } else {
            IInterface iInterface = asBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if(iInterface instanceof a_2) {
                cameraUpdateFactoryDelegate = (a_2)iInterface;
            } else {
                cameraUpdateFactoryDelegate = new q(asBinder);
            }
        }
        reply.recycle();
        return cameraUpdateFactoryDelegate;
    }
}
