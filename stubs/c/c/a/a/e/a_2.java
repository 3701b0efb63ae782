// Stand-in for Play services' object wrapper: an object handed across a binder.
package c.c.a.a.e;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {

    final class a_3 {

        private a_3() {
        }

        /** A binder of this process gives its own wrapper; any other is used through its binder. */
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return local instanceof a_2 ? (a_2) local : () -> binder;
        }
    }
}
