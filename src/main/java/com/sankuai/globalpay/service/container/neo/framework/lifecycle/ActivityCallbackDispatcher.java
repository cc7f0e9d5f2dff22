/*
 * Fans out Activity lifecycle and foreground/background events across the process. One singleton,
 * held in InstanceHolder, is registered with AuroraApplication by reset. It forwards each callback
 * to the ActivitySwitchCallbacks added through addCallback, in the order they were added. reset
 * also empties that list, so callbacks added before a reset are dropped.
 */
package com.sankuai.globalpay.service.container.neo.framework.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityCallbackDispatcher extends ActivitySwitchCallbacks {

    public final CopyOnWriteArrayList<ActivitySwitchCallbacks> callbacks = new CopyOnWriteArrayList<>();

    public static void reset() {
        ActivityCallbackDispatcher instance = InstanceHolder.INSTANCE;
        // Unregistering first keeps repeated reset calls from registering the singleton twice,
        // which would deliver every event twice.
        AuroraApplication.getInstance().unregisterActivityLifecycleCallbacks(instance);
        AuroraApplication.getInstance().registerActivityLifecycleCallbacks(instance);
        // Clearing after re-registering drops every callback added so far, so addCallback has to
        // be called again after each reset.
        instance.callbacks.clear();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        // The index loop re-reads size() on each pass, so a callback added during a dispatch is
        // also called in that same pass.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onActivityDestroyed(activity);
        }
    }

    @Override
    public void onBackground() {
        // The base class implementation runs before the registered callbacks, here and in
        // onForeground; the Activity methods do not call super.
        super.onBackground();
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onBackground();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onForeground();
        }
    }

    public static void addCallback(ActivitySwitchCallbacks callback) {
        // There is no duplicate check, so adding the same callback twice makes it receive each
        // event twice.
        InstanceHolder.INSTANCE.callbacks.add(callback);
    }

    public static final class InstanceHolder {

        /**
         * Holder-class idiom: the instance is created on first use of InstanceHolder, under the
         * JVM's class initialization lock.
         */
        public static final ActivityCallbackDispatcher INSTANCE = new ActivityCallbackDispatcher();
    }
}
