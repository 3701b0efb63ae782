/*
 * Binder interface with one boolean call; b_2.q returns it.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;
import android.os.RemoteException;

public interface d extends IInterface {

    void d(boolean enabled) throws RemoteException;
}
