/*
 * Proxy that sends a_2's call to a remote binder under the camera-update-factory descriptor.
 */
package com.google.android.gms.maps.g;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.BinderStub;
import location.fused.internal.k1;

import com.google.android.gms.maps.model.LatLng;

public final class q extends BinderStub implements a_2 {

    q(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final c.c.a.a.e.a_2 a(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = s();
        k1.a(data, latLng);
        data.writeFloat(zoom);
        Parcel reply = a(9, data);
        c.c.a.a.e.a_2 asInterface = c.c.a.a.e.a_2.a_3.a(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
