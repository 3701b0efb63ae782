package com.google.android.gms.common.api.internal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class l1Test {

    /** Running l1 hands its owner's listener a connection result of code 4. */
    @Test
    public void reportsCodeFourToTheOwnersListener() {
        List<c.c.a.a.d.a_2> results = new ArrayList<>();
        new l1(new k1(results::add)).run();
        assertEquals(1, results.size());
        assertEquals(4, results.get(0).getErrorCode());
    }
}
