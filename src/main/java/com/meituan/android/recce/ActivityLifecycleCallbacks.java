/*
 * Forwards app-wide foreground and background switches to a container's lifecycle callbacks.
 * MTReccePlugin creates one per instance and registers it with the Application. When the wrapped
 * lifecycle is null, both callbacks do nothing.
 */
package com.meituan.android.recce;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.recce.lifecycle.RecceActivityLifecycleCallbacks;

public final class ActivityLifecycleCallbacks extends ActivitySwitchCallbacks {

    public final RecceActivityLifecycleCallbacks lifecycle;
    public ActivityLifecycleCallbacks(RecceActivityLifecycleCallbacks lifecycle) {
        super();
        this.lifecycle = lifecycle;
    }
    @Override
    public final void onBackground() {

        RecceActivityLifecycleCallbacks local = lifecycle;
        if (local != null) {

            local.enterBackground();
        }
    }
    @Override
    public final void onForeground() {

        RecceActivityLifecycleCallbacks local = lifecycle;
        if (local != null) {

            local.enterForeground();
        }
    }
}
