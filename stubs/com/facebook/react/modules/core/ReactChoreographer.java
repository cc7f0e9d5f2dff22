// Stands in for React Native's ReactChoreographer; only its set-up, under the short name the minified callers use, is
// called: it makes the shared instance.
package com.facebook.react.modules.core;

import android.view.Choreographer;

public class ReactChoreographer {
    private static ReactChoreographer instance;

    private final Choreographer choreographer;

    private ReactChoreographer() {
        this.choreographer = Choreographer.getInstance();
    }

    /** initialize: makes the shared instance on the calling (main) thread. */
    public static synchronized void b() {
        if (instance == null) {
            instance = new ReactChoreographer();
        }
    }
}
