package com.google.android.datatransport.runtime.time.d;

import com.google.android.datatransport.runtime.dagger.internal.b;

/**
 * Stand-in for the transport library's TimeModule_UptimeClockFactory instance holder: its one
 * factory (a) gives the monotonic clock.
 */
public final class a_2 {
    public static final b<com.google.android.datatransport.runtime.time.a_2> a =
            new b<com.google.android.datatransport.runtime.time.a_2>() {
                @Override
                public com.google.android.datatransport.runtime.time.a_2 get() {
                    return new com.google.android.datatransport.runtime.time.a_2() {
                    };
                }
            };

    private a_2() {
    }
}
