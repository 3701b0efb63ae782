/*
 * Drives listener stubs in this package through Binder.transact, as a remote caller would, and
 * records which overridden method each transaction reaches and with what argument. The helper
 * transact builds the request parcel with the stub's own descriptor as the token, followed by a
 * single argument. It then rewinds the reply and reads its exception header, so any failure the
 * stub reports is thrown into the test. Each test gets fresh calls and arguments lists, and called
 * appends to both, so index n of one matches index n of the other.
 */
package com.google.android.gms.maps.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackStubsTest {

    private final List<String> calls = new ArrayList<>();

    private final List<Object> arguments = new ArrayList<>();

    private void called(String method, Object argument) {
        calls.add(method);
        arguments.add(argument);
    }

    /** Sends one transaction to a stub as a proxy would: the interface token, then the argument. */
    private static Parcel transact(Binder stub, int code, Object argument) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        // A binder goes in as a strong binder and a LatLng goes through the k1 call; any other
        // value, null included, writes nothing after the token.
        if (argument instanceof IBinder) {
            data.writeStrongBinder((IBinder) argument);
        } else if (argument instanceof LatLng) {
            location.fused.internal.k1.a(data, (LatLng) argument);
        }
        Parcel reply = Parcel.obtain();
        // transact must return true, meaning the stub took the code; the reply is rewound before
        // the exception header the stub wrote first is read.
        assertTrue(stub.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    /**
     * An anonymous subclass of h whose single override records the marker's binder under the name
     * "b".
     */
    private h infoWindow() {
        return new h() {
            @Override
            public void b(com.google.android.gms.maps.model.k.e marker) {
                called("b", marker.asBinder());
            }
        };
    }

    /** Each code reaches the listener method it names, with its argument. */
    @Test
    public void deliversEachCodeToItsMethod() throws Exception {
        // One Binder stands for the marker in every marker call, so assertSame can later prove the
        // very object came through.
        Binder marker = new Binder();
        transact(infoWindow(), 1, marker);
        LatLng point = new LatLng(5.5, -12.3);
        transact(new j() {
            @Override
            public void b(LatLng latLng) {
                called("click", latLng);
            }
        }, 1, point);
        transact(new l() {
            @Override
            public void a(LatLng latLng) {
                called("long click", latLng);
            }
        }, 1, point);
        // One p instance receives codes 1, 2 and 3 in turn; the expected order e, c, d in the
        // assertion below is what ties each code to its override.
        p drag = new p() {
            @Override
            public void c(com.google.android.gms.maps.model.k.e m) {
                called("c", m.asBinder());
            }

            @Override
            public void d(com.google.android.gms.maps.model.k.e m) {
                called("d", m.asBinder());
            }

            @Override
            public void e(com.google.android.gms.maps.model.k.e m) {
                called("e", m.asBinder());
            }
        };
        transact(drag, 1, marker);
        transact(drag, 2, marker);
        transact(drag, 3, marker);
        // Indexes: 0 is the info window marker, 1 the click point, 2 the long click point, and 3
        // to 5 the drag calls, so index 5 is the one sent with code 3.
        assertEquals(List.of("b", "click", "long click", "e", "c", "d"), calls);
        assertSame(marker, arguments.get(0));
        assertEquals(-12.3, ((LatLng) arguments.get(1)).longitude, 0);
        assertEquals(5.5, ((LatLng) arguments.get(2)).latitude, 0);
        assertSame(marker, arguments.get(5));
    }

    /** n hands a local map delegate on as it is and wraps a remote one in w; null stays null. */
    @Test
    public void resolvesTheMapDelegate() throws Exception {
        n ready = new n() {
            @Override
            public void a(b_2 googleMap) {
                called("ready", googleMap);
            }
        };
        Binder remote = new Binder();
        Binder local = new Binder();
        // A dynamic proxy implements b_2 with asBinder returning local and every other method
        // returning null; attaching it to local under the map delegate descriptor makes
        // queryLocalInterface on that binder return this proxy.
        b_2 localMap = (b_2) java.lang.reflect.Proxy.newProxyInstance(b_2.class.getClassLoader(), new Class<?>[]{b_2.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? local : null);
        local.attachInterface(localMap, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
        transact(ready, 1, local);
        // remote has no attached interface, so the test expects a w around it; the null argument
        // writes nothing after the token, and the test expects null.
        transact(ready, 1, remote);
        transact(ready, 1, null);
        assertSame(localMap, arguments.get(0));
        assertTrue(arguments.get(1) instanceof w);
        assertSame(remote, ((w) arguments.get(1)).asBinder());
        assertEquals(null, arguments.get(2));
    }

    /** An unknown code is declined and no reply is written; the interface query is answered by the base. */
    @Test
    public void declinesUnknownCodes() throws Exception {
        h stub = infoWindow();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        Parcel reply = Parcel.obtain();
        // Code 2 is never sent to h in the other tests; false from transact and an empty reply
        // show that not even an exception header was written.
        assertFalse(stub.transact(2, data, reply, 0));
        assertEquals(0, reply.dataSize());
        assertTrue(calls.isEmpty());

        Parcel descriptor = Parcel.obtain();
        // INTERFACE_TRANSACTION is answered by Binder itself, which writes the descriptor string,
        // so this request needs no token.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), descriptor, 0));
        descriptor.setDataPosition(0);
        assertEquals("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", descriptor.readString());
    }
}
