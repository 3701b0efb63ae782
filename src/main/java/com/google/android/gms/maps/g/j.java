/*
 * Abstract binder stub for i, registered under the map-click descriptor. Transaction code 1
 * carries a LatLng, which k1.a reads through LatLng.CREATOR before it is passed to b.
 */
package com.google.android.gms.maps.g;

import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.j1;
import location.fused.internal.k1;

import com.google.android.gms.maps.model.LatLng;

public abstract class j extends j1 implements i {

    public j() {
        attachInterface(this, "com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes the inherited a handles are consumed before the code 1 check.
        if(a(code, parcel, reply, flags))
            return true;
        if(code == 1) {
            b(k1.a(parcel, LatLng.CREATOR));
            // Marks the reply as successful for the caller waiting on it.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
