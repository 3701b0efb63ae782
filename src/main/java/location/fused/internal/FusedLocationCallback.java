/*
 * An interface with no methods that extends IInterface to give a binder-backed callback its type.
 */
package location.fused.internal;

import android.os.IInterface;

public interface FusedLocationCallback extends IInterface {
}
