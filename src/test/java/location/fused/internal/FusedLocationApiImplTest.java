/*
 * Checks that FusedLocationApiImpl.a returns the last location from the location client held by an
 * API client, and returns null when that read throws.
 */
package location.fused.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FusedLocationApiImplTest {

    /**
     * Builds an f whose a returns the given client only for com.google.android.gms.location.d.KEY,
     * and null for any other key.
     */
    private static f holding(LocationClient client) {
        return new f() {
            @Override
            public a_2.f a(a_2.c key) {
                return key == com.google.android.gms.location.d.KEY ? client : null;
            }
        };
    }

    /** The API client's location client gives the last location; a failing read gives null. */
    @Test
    public void givesTheLastLocationOrNull() {
        Location last = new Location("gps");
        // Here the client is a lambda that hands back the same Location object, so assertSame
        // proves it is returned unchanged.
        assertSame(last, new FusedLocationApiImpl().a(holding(() -> last)));
        // A client that throws IllegalStateException makes a return null instead of passing the
        // exception on.
        assertNull(new FusedLocationApiImpl().a(holding(() -> {
            throw new IllegalStateException("not connected");
        })));
    }
}
