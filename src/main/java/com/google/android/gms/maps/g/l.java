/*
 * Abstract binder stub for k, registered under the map-long-click descriptor. Transaction code 1
 * carries a LatLng read with LatLng.CREATOR and passed to a.
 */
package com.google.android.gms.maps.g;

import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.j1;
import location.fused.internal.k1;

import com.google.android.gms.maps.model.LatLng;

public abstract class l extends j1 implements k {

    public l() {
        attachInterface(this, "com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes the inherited a handles are consumed before the code 1 check.
        if(a(code, parcel, reply, flags))
            return true;
        if(code == 1) {
            a(k1.a(parcel, LatLng.CREATOR));
            reply.writeNoException();
            return true;
        }
        // Unknown codes return false and write no reply.
        return false;
    }
}
