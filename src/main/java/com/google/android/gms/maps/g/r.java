package com.google.android.gms.maps.g;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import location.fused.internal.BinderStub;
import location.fused.internal.k1;

public final class r extends BinderStub implements d {

    r(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void d(boolean enabled) throws RemoteException {
        Parcel data = s();
        k1.a(data, enabled);
        b(1, data);
    }
}
