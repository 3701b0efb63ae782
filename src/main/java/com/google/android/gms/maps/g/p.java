/*
 * Abstract binder stub for o, registered under the marker-drag descriptor. Codes the inherited a
 * handles are consumed first. Then the code picks the callback, and each callback gets a marker
 * rebuilt from the parcel's strong binder.
 */
package com.google.android.gms.maps.g;

import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.j1;

public abstract class p extends j1 implements o {

    public p() {
        attachInterface(this, "com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if(a(code, parcel, reply, flags))
            return true;
        // Code 1 goes to e, 2 to c and 3 to d, so the codes do not follow the method letters. Any
        // other code returns false before a reply is written.
        switch(code) {
            case 1: e(com.google.android.gms.maps.model.k.f.a(parcel.readStrongBinder())); break;
            case 2: c(com.google.android.gms.maps.model.k.f.a(parcel.readStrongBinder())); break;
            case 3: d(com.google.android.gms.maps.model.k.f.a(parcel.readStrongBinder())); break;
            default: return false;
        }
        reply.writeNoException();
        return true;
    }
}
