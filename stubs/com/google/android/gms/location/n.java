// Stand-in for Play services' location service interface.
package com.google.android.gms.location;

import android.os.IInterface;

public interface n extends IInterface {
}
