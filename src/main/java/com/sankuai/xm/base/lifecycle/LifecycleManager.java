package com.sankuai.xm.base.lifecycle;

import android.app.Application;
import android.content.Context;

/**
 * Registers lifecycle listeners with the application of the context they come with.
 */
public final class LifecycleManager {
    private LifecycleManager() {
    }

    /**
     * A context whose application context is not an Application registers nothing.
     */
    public static void register(Context context, LifecycleListener listener) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(listener);
        }
    }
}
