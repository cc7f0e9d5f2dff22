/*
 * A double-checked lock on the volatile field builds one d over a new ABTestManager. Every later
 * call returns that d, whatever context it passes.
 */
package com.sankuai.meituan.abtestv2;

import android.content.Context;

/**
 * Hands out the process's A/B client, made on first use.
 */
public final class j {
    private static volatile d client;

    private j() {
    }

    public static d a(Context context) {
        if (client == null) {
            synchronized (j.class) {
                if (client == null) {
                    // Uses the application context when there is one, else the context as given.
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    client = new d(new ABTestManager(app, null));
                }
            }
        }
        return client;
    }
}
