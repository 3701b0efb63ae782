// Stand-in for Google Maps' circle delegate.
package com.google.android.gms.maps.model.k;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {

    final class a_3 {

        private a_3() {
        }

        /** A binder of this process gives its own delegate; any other is used through its binder. */
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
            return local instanceof a_2 ? (a_2) local : () -> binder;
        }
    }
}
