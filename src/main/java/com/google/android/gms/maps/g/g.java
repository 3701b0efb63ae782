/*
 * Callback interface receiving one marker object through b; h dispatches transactions to it.
 */
package com.google.android.gms.maps.g;

import android.os.IInterface;

public interface g extends IInterface {

    void b(com.google.android.gms.maps.model.k.e marker);
}
