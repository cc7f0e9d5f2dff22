/*
 * Runnable posted from onActivityPaused that, when it later runs, moves a tracked activity's
 * dispatcher and the shared context into the background state if the activity's task is reported
 * as in the background.
 */
package com.meituan.android.recce.lifecycle;

import android.app.Activity;

import com.meituan.android.recce.context.LifecycleDispatch;
import com.meituan.android.recce.utils.AppUtils2;

public final class ActivityPauseTask implements Runnable {

    public final RecceActivityLifecycleCallbacks tracker;
    public final Activity activity;

    public ActivityPauseTask(RecceActivityLifecycleCallbacks tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LifecycleDispatch dispatcher = (LifecycleDispatch) tracker.contextsByActivity.get(this.activity);
        // Untracked activities are skipped; the order matches enterBackground, with the context
        // flag first and then the dispatcher's flag and onBackground.
        if (dispatcher != null && AppUtils2.isInBackgroundTask(this.activity)) {
            if (tracker.recceContext != null) {
                tracker.recceContext.setInBackground(true);
            }
            dispatcher.setForeground(false);
            dispatcher.onBackground();
        }
    }
}
