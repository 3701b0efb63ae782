/*
 * Abstract binder stub for g, registered under the info-window-click descriptor. Transaction code
 * 1 has its marker rebuilt from the parcel's strong binder and passed to b.
 */
package com.google.android.gms.maps.g;

import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.j1;

public abstract class h extends j1 implements g {

    public h() {
        attachInterface(this, "com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // If the inherited a reports the transaction handled, the stub stops here.
        if(a(code, parcel, reply, flags))
            return true;
        if(code == 1) {
            b(com.google.android.gms.maps.model.k.f.a(parcel.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        // Unknown codes return false and write no reply.
        return false;
    }
}
