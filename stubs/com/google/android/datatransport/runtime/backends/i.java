package com.google.android.datatransport.runtime.backends;

import android.content.Context;

import com.google.android.datatransport.runtime.time.a_2;

/**
 * Stand-in for the transport library's CreationContextFactory: keeps the application context and
 * the wall and monotonic clocks that backends are created with.
 */
public final class i {
    public final Context a;
    public final a_2 b;
    public final a_2 c;

    public i(Context applicationContext, a_2 wallClock, a_2 monotonicClock) {
        this.a = applicationContext;
        this.b = wallClock;
        this.c = monotonicClock;
    }
}
