package com.google.android.datatransport.runtime.time.c;

import com.google.android.datatransport.runtime.dagger.internal.b;

/**
 * Stand-in for the transport library's TimeModule_EventClockFactory instance holder: its one
 * factory (a) gives the wall clock, System.currentTimeMillis().
 */
public final class a_2 {
    public static final b<com.google.android.datatransport.runtime.time.a_2> a =
            new b<com.google.android.datatransport.runtime.time.a_2>() {
                @Override
                public com.google.android.datatransport.runtime.time.a_2 get() {
                    return System::currentTimeMillis;
                }
            };

    private a_2() {
    }
}
