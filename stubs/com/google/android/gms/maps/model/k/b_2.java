// Stand-in for Google Maps' bitmap descriptor factory delegate.
package com.google.android.gms.maps.model.k;

import android.os.IInterface;

public interface b_2 extends IInterface {
}
