/*
 * Checks the Parcelable types LocationSettingsResult, LocationRequestInternal and
 * LocationUpdateRequest. Each is written to a Parcel and read back through its CREATOR. Hand-built
 * parcels from ParcelWriter test the handling of missing and unknown field ids. Private fields are
 * read by reflection, and binder callbacks are checked for resolving to a local object or a proxy.
 */
package location.fused.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /**
     * The interface descriptor attached to the local callback binder in resolvesCallbackBinders.
     */
    private static final String CALLBACK = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";

    /**
     * Rewinds after writing, so the parcel can be read from the beginning.
     */
    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Rewinds again before reading, so a parcel that was already read or appended to still reads
     * from its start.
     */
    private static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /**
     * The marshalled bytes let a whole object be compared without reading each field.
     */
    private static byte[] bytes(Parcelable value) {
        return written(value).marshall();
    }

    /** An object of the field format holding the given fields, each an id and an int. */
    private static Parcel object(int... idsAndValues) {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel);
        for (int i = 0; i < idsAndValues.length; i += 2) {
            ParcelWriter.writeInt(parcel, idsAndValues[i], idsAndValues[i + 1]);
        }
        // Closes the header opened at start, after every field has been written.
        ParcelWriter.finishObjectHeader(parcel, start);
        return parcel;
    }

    /**
     * Reads a private field by name through reflection; the field must be declared on the object's
     * own class.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The three parcels survive a round trip; the settings status is f for code 0, i otherwise. */
    @Test
    public void survivesARoundTrip() throws Exception {
        LocationSettingsResult failed = new LocationSettingsResult(2, 6, new Intent("RESOLVE"));
        LocationSettingsResult back = read(written(failed), LocationSettingsResult.CREATOR);
        // The same bytes after a second write show every written field came back.
        assertArrayEquals(bytes(failed), bytes(back));
        // A nonzero status code reads as Status.i, and the no-argument constructor gives Status.f.
        assertSame(Status.i, back.a());
        assertSame(Status.f, new LocationSettingsResult().a());

        LocationRequestInternal request = new LocationRequestInternal(new com.google.android.gms.location.l(),
                Arrays.asList(new LocationRequestItem(), new LocationRequestItem()), "tag");
        LocationRequestInternal requestBack = read(written(request), LocationRequestInternal.CREATOR);
        assertEquals("tag", requestBack.tag);
        assertEquals(2, requestBack.clients.size());
        // The written request comes back as a new object rather than the default shared one.
        assertTrue(requestBack.request != LocationRequestInternal.DEFAULT_LOCATION_REQUEST);

        Binder service = new Binder();
        Binder callback = new Binder();
        LocationUpdateRequest update = new LocationUpdateRequest(3, request, service, callback);
        LocationUpdateRequest updateBack = read(written(update), LocationUpdateRequest.CREATOR);
        // version, locationRequest, locationService and callback are read by reflection. The two
        // binders come back wrapped, each asBinder giving the original Binder.
        assertEquals(3, field(updateBack, "version"));
        assertEquals("tag", ((LocationRequestInternal) field(updateBack, "locationRequest")).tag);
        assertSame(service, ((android.os.IInterface) field(updateBack, "locationService")).asBinder());
        assertSame(callback, ((android.os.IInterface) field(updateBack, "callback")).asBinder());
    }

    /** Missing fields take the creators' defaults, unknown ids are skipped, null binders stay null. */
    @Test
    public void fillsMissingFieldsAndSkipsUnknownOnes() throws Exception {
        // Only the unknown id 99 is present, so every field keeps the creator's default.
        LocationRequestInternal request = read(object(99, 7), LocationRequestInternal.CREATOR);
        assertSame(LocationRequestInternal.DEFAULT_LOCATION_REQUEST, request.request);
        assertSame(LocationRequestInternal.DEFAULT_CLIENTS, request.clients);
        assertNull(request.tag);

        // Id 99 is skipped, and id 2 holding 0 gives Status.f, with version read as 0.
        LocationSettingsResult result = read(object(99, 5, 2, 0), LocationSettingsResult.CREATOR);
        assertSame(Status.f, result.a());
        assertEquals(0, field(result, "version"));

        // An empty object gives version 1 and no location request.
        LocationUpdateRequest update = read(object(), LocationUpdateRequest.CREATOR);
        assertEquals(1, field(update, "version"));
        assertNull(field(update, "locationRequest"));
        // Null binders are written and read back as null rather than wrapped.
        LocationUpdateRequest noBinders = read(written(new LocationUpdateRequest(4, null, null, null)), LocationUpdateRequest.CREATOR);
        assertEquals(4, field(noBinders, "version"));
        assertNull(field(noBinders, "locationService"));
        assertNull(field(noBinders, "callback"));
    }

    /** A callback binder of this process resolves to its own object; any other is wrapped in the proxy. */
    @Test
    public void resolvesCallbackBinders() throws Exception {
        class LocalCallback extends Binder implements FusedLocationCallback {
            LocalCallback() {
                // attachInterface registers this object under CALLBACK, so a lookup by that
                // descriptor returns it directly.
                attachInterface(this, CALLBACK);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        }
        LocalCallback local = new LocalCallback();
        // The constructor resolves the binder at once: the local one comes back as the same
        // object.
        assertSame(local, field(new LocationUpdateRequest(1, null, null, local), "callback"));
        Binder remote = new Binder();
        // A plain Binder with no attached interface is wrapped in FusedLocationCallbackProxy,
        // which still returns the original from asBinder.
        Object wrapped = field(new LocationUpdateRequest(1, null, null, remote), "callback");
        assertTrue(wrapped instanceof FusedLocationCallbackProxy);
        assertSame(remote, ((FusedLocationCallbackProxy) wrapped).asBinder());
    }
}
