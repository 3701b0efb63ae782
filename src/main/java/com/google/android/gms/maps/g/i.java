/*
 * Callback interface receiving one LatLng through b; j dispatches transactions to it.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface i extends IInterface {

    void b(LatLng latLng);
}
