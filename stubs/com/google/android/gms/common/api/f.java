// Stand-in for Play services' API client: it holds a connected client for each API it was built with.
package com.google.android.gms.common.api;

public abstract class f {

    /** Told when the API client connects. */
    public interface b_2 {
    }

    /** Told why the API client could not connect. */
    public interface c_2 {
        void b(c.c.a.a.d.a_2 result);
    }

    /** The client of the API that the key names. */
    public abstract a_2.f a(a_2.c key);
}
