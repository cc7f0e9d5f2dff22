package com.google.android.datatransport.runtime.time.d;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.dagger.internal.b;

/**
 * Stand-in for the transport library's TimeModule_UptimeClockFactory instance holder: its one
 * factory (a) gives the monotonic clock, SystemClock.elapsedRealtime().
 */
public final class a_2 {
    public static final b<com.google.android.datatransport.runtime.time.a_2> a =
            new b<com.google.android.datatransport.runtime.time.a_2>() {
                @Override
                public com.google.android.datatransport.runtime.time.a_2 get() {
                    return SystemClock::elapsedRealtime;
                }
            };

    private a_2() {
    }
}
