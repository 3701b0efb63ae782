/*
 * Tests this package's proxies from the calling side: each proxy is given a Remote binder in place
 * of the service, and the Remote records every call while answering with a binder of its own. A
 * test then reads back what the proxy wrote, in writing order, and compares what the proxy
 * returned with Remote.answer. Changing answer or failure between calls changes the reply to the
 * next call, so one Remote can script several outcomes. Remote is a local Binder, so every
 * transaction runs in-process on the test thread.
 */
package com.google.android.gms.maps.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxiesTest {

    /** The other side of a proxy: checks the token, keeps each call's code and arguments, answers with a binder. */
    private static final class Remote extends Binder {
        /**
         * The token each request must begin with; enforceInterface throws SecurityException when
         * the request carries another one.
         */
        final String descriptor;
        /**
         * codes and arguments grow together, one entry per transaction, so index n of each
         * describes the same call.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<Parcel> arguments = new ArrayList<>();
        /**
         * A fresh Binder at first; a test may set it to null, or to a binder with an attached
         * local interface, before the call it should affect.
         */
        IBinder answer = new Binder();
        /**
         * Once set, every later reply carries this exception instead of a result.
         */
        RuntimeException failure;

        Remote(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            codes.add(code);
            // The copy starts at the current position, just past the token that enforceInterface
            // consumed, and is rewound, so each stored parcel reads from its first argument.
            Parcel copy = Parcel.obtain();
            copy.appendFrom(data, data.dataPosition(), data.dataAvail());
            copy.setDataPosition(0);
            arguments.add(copy);
            if (failure != null) {
                // writeException puts the exception in place of a result; returning true still
                // marks the code as handled.
                reply.writeException(failure);
            } else {
                reply.writeNoException();
                reply.writeStrongBinder(answer);
            }
            return true;
        }

        /**
         * The arguments of the most recent call; with no call yet, get(-1) throws
         * IndexOutOfBoundsException.
         */
        Parcel last() {
            return arguments.get(arguments.size() - 1);
        }
    }

    /**
     * Lets a lambda throw checked exceptions such as RemoteException, which Runnable would not
     * allow.
     */
    private interface Call {
        void run() throws Exception;
    }

    private static IInterface wrapper(IBinder binder) {
        return c.c.a.a.e.a_2.a_3.a(binder);
    }

    /** q, r and v send their transactions with their arguments and resolve the binders they get back. */
    @Test
    public void sendsCallsAndReadsReplies() throws Exception {
        Remote camera = new Remote("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        // The test expects code 9, then the LatLng, then the zoom as a float; the reads below must
        // keep that order because each read advances the copy's position.
        IInterface update = new q(camera).a(new LatLng(1.5, -2.5), 15f);
        assertEquals(List.of(9), camera.codes);
        assertEquals(-2.5, location.fused.internal.k1.a(camera.last(), LatLng.CREATOR).longitude, 0);
        assertEquals(15f, camera.last().readFloat(), 0);
        assertSame(camera.answer, update.asBinder());

        Remote ui = new Remote("com.google.android.gms.maps.internal.IUiSettingsDelegate");
        new r(ui).d(true);
        assertEquals(List.of(1), ui.codes);
        // A boolean true arrives as the int 1.
        assertEquals(1, ui.last().readInt());

        Remote creator = new Remote("com.google.android.gms.maps.internal.ICreator");
        v proxy = new v(creator);
        Binder context = new Binder();
        // The context binder is written first and 7 after it, so the two reads below take them in
        // that order.
        proxy.a((c.c.a.a.e.a_2) wrapper(context), 7);
        assertSame(context, creator.last().readStrongBinder());
        assertEquals(7, creator.last().readInt());
        // The four creator calls go out as codes 6, 2, 5 and 4 in this order; with no local
        // interface on answer, each returned binder comes back inside a proxy type.
        c_2 fragment = proxy.b((c.c.a.a.e.a_2) wrapper(context));
        assertTrue(fragment instanceof x);
        assertSame(creator.answer, fragment.asBinder());
        assertSame(creator.answer, proxy.o().asBinder());
        a_2 factory = proxy.p();
        assertTrue(factory instanceof q);
        assertSame(creator.answer, factory.asBinder());
        assertEquals(List.of(6, 2, 5, 4), creator.codes);
    }

    /** A local delegate in the reply is used as it is, a null one stays null; an exception in the reply is thrown. */
    @Test
    public void usesLocalRepliesAndThrowsRemoteFailures() throws Exception {
        Remote creator = new Remote("com.google.android.gms.maps.internal.ICreator");
        // Attaching x under the fragment descriptor makes queryLocalInterface return it, so the
        // test expects that same object back rather than a new wrapper.
        Binder localBinder = new Binder();
        c_2 local = new x(localBinder);
        localBinder.attachInterface(local, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
        creator.answer = localBinder;
        assertSame(local, new v(creator).b(null));
        // A null answer is written as a null strong binder, and both b and p are expected to
        // return null.
        creator.answer = null;
        assertNull(new v(creator).b(null));
        assertNull(new v(creator).p());

        // From here on every reply carries this exception; readException rethrows
        // IllegalStateException with its message, which the catch checks.
        creator.failure = new IllegalStateException("no map");
        try {
            new v(creator).b(null);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("no map", expected.getMessage());
        }
    }

    /** Each method of w and x is its own transaction, carrying its argument. */
    @Test
    public void sendsOneTransactionPerMethod() throws Exception {
        Remote map = new Remote("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        w mapProxy = new w(map);
        Binder listener = new Binder();
        j click = new j() {
            @Override
            public void b(LatLng latLng) {
            }
        };
        // The title and snippet are the strings read after the position when the marker parcel is
        // checked.
        MarkerOptions marker = new MarkerOptions().position(new LatLng(3, 4)).title("W1").snippet(", Gate");
        // The calls run in this order, so index 1 of map.arguments is the marker, 4 the click
        // listener, 7 the map type and 8 the enabled flag.
        List<Call> mapCalls = Arrays.asList(
                () -> mapProxy.a(new com.google.android.gms.maps.model.i()),
                () -> assertEquals(map.answer, mapProxy.a(marker).asBinder()),
                () -> mapProxy.a((c.c.a.a.e.a_2) wrapper(listener)),
                () -> mapProxy.a((g) new h() {
                    @Override
                    public void b(com.google.android.gms.maps.model.k.e m) {
                    }
                }),
                () -> mapProxy.a((i) click),
                () -> mapProxy.a((k) new l() {
                    @Override
                    public void a(LatLng latLng) {
                    }
                }),
                () -> mapProxy.a((o) new p() {
                    @Override
                    public void c(com.google.android.gms.maps.model.k.e m) {
                    }

                    @Override
                    public void d(com.google.android.gms.maps.model.k.e m) {
                    }

                    @Override
                    public void e(com.google.android.gms.maps.model.k.e m) {
                    }
                }),
                () -> mapProxy.d(2),
                () -> mapProxy.e(true),
                () -> assertTrue(mapProxy.q() instanceof r));
        for (Call call : mapCalls) {
            call.run();
        }
        // Ten distinct codes show that no two of these methods share a transaction code.
        assertEquals(List.of(w.ADD_CIRCLE, w.ADD_MARKER, w.MOVE_CAMERA, w.SET_INFO_WINDOW_CLICK_LISTENER,
                w.SET_MAP_CLICK_LISTENER, w.SET_MAP_LONG_CLICK_LISTENER, w.SET_MARKER_DRAG_LISTENER, w.SET_MAP_TYPE,
                w.SET_ENABLED, w.GET_UI_SETTINGS), map.codes);
        assertEquals(10, map.codes.stream().distinct().count());
        Parcel markerData = map.arguments.get(1);
        // Reads follow the layout the test expects for the marker: a non-null flag of 1, then the
        // position, the title and the snippet.
        assertEquals(1, markerData.readInt());
        assertEquals(4.0, ((LatLng) markerData.readParcelable(LatLng.class.getClassLoader())).longitude, 0);
        assertEquals("W1", markerData.readString());
        assertEquals(", Gate", markerData.readString());
        // In-process, readStrongBinder returns the sent Binder object itself, so assertSame shows
        // the listener was written as it is.
        assertSame(click, map.arguments.get(4).readStrongBinder());
        assertEquals(2, map.arguments.get(7).readInt());
        assertEquals(1, map.arguments.get(8).readInt());

        Remote fragment = new Remote("com.google.android.gms.maps.internal.IMapFragmentDelegate");
        x fragmentProxy = new x(fragment);
        Bundle state = new Bundle();
        state.putString("key", "value");
        c.c.a.a.e.a_2 wrapped = (c.c.a.a.e.a_2) wrapper(listener);
        // The create call is expected to send both wrapped binders, then the flag 1 and the
        // bundle; index 0 is read back in that order below.
        assertSame(fragment.answer, fragmentProxy.a(wrapped, wrapped, state).asBinder());
        fragmentProxy.a();
        fragmentProxy.a(wrapped, new GoogleMapOptions(), null);
        fragmentProxy.a(new n() {
            @Override
            public void a(b_2 googleMap) {
            }
        });
        fragmentProxy.c();
        fragmentProxy.c(state);
        fragmentProxy.d();
        fragmentProxy.d(state);
        fragmentProxy.e();
        fragmentProxy.f();
        fragmentProxy.h();
        fragmentProxy.onLowMemory();
        // Twelve methods were called and twelve distinct codes arrived, one code per method.
        assertEquals(12, fragment.codes.stream().distinct().count());
        Parcel created = fragment.arguments.get(0);
        assertSame(listener, created.readStrongBinder());
        assertSame(listener, created.readStrongBinder());
        assertEquals(1, created.readInt());
        assertEquals("value", Bundle.CREATOR.createFromParcel(created).getString("key"));
        // Index 5 is c(state), counting a(w, w, state) as 0: a non-null bundle is flagged with 1
        // before its contents.
        assertEquals(1, fragment.arguments.get(5).readInt());
    }
}
