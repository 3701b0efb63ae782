/*
 * Abstract binder stub for m, registered under the map-ready descriptor. Codes the inherited a
 * handles are consumed first. Code 1 reads a strong binder, turns it into a b_2 and passes it to
 * a, then writes a success reply. Any other code returns false and writes nothing.
 */
package com.google.android.gms.maps.g;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.j1;

public abstract class n extends j1 implements m {

    public n() {
        attachInterface(this, "com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if(a(code, parcel, reply, flags))
            return true;
        if(code == 1) {
            IBinder asBinder = parcel.readStrongBinder();
            b_2 googleMap;
            // A null binder is passed on as a null b_2.
            if(asBinder == null) {
                googleMap = null;
            } else {
                // queryLocalInterface yields the object itself when the binder lives in this
                // process, so no proxy is built; a remote binder is wrapped in w instead.
                IInterface iInterface = asBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if(iInterface instanceof b_2) {
                    googleMap = (b_2)iInterface;
                } else {
                    googleMap = new w(asBinder);
                }
            }
            a(googleMap);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
