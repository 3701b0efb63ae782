/*
 * A final class that implements the location b_2 interface and declares no members of its own.
 */
package location.fused.internal;

public final class FusedEmptyCallbacks implements com.google.android.gms
        .location.b_2 {
}
