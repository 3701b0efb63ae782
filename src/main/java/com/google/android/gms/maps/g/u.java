/*
 * Binder interface that v proxies, handing out c_2, model.k.b_2 and a_2 delegates.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;
import android.os.RemoteException;

public interface u extends IInterface {

    void a(c.c.a.a.e.a_2 context, int serviceVersion) throws RemoteException;

    c_2 b(c.c.a.a.e.a_2 activity) throws RemoteException;

    com.google.android.gms.maps.model.k.b_2 o() throws RemoteException;

    a_2 p() throws RemoteException;
}
