package com.sankuai.sailor.infra.commons.i18nKeyReport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Flushes the queued key counts when the last started activity stops, so counts are not kept
 * waiting for the timer while the app is in the background.
 */
public final class KeyReportLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            I18nKeyQueueManager manager = I18nKeyQueueManager.getInstance();
            manager.executor.execute(new DispatchTask(manager, 2));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
