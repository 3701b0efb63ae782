/*
 * Callback interface receiving one LatLng through a; l dispatches transactions to it.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface k extends IInterface {

    void a(LatLng latLng);
}
