// Stand-in for Google Maps' marker delegate.
package com.google.android.gms.maps.model.k;

import android.os.IInterface;

public interface e extends IInterface {
}
