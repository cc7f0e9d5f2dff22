/*
 * Narrows the application-wide activity lifecycle stream to one activity and turns its events into
 * overridable no-argument hooks. Once an instance is registered with the Application, each final
 * callback compares the reported activity with the stored one by identity before calling the
 * matching hook. The default destroyed hook then unregisters the instance.
 */
package com.sankuai.waimai.daltavo.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Forwards application-wide activity lifecycle callbacks to the no-argument hooks,
 * but only for the activity set through {@link #setActivity(Activity)}.
 */
public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared by reference, so events from other activities are dropped, and while this is null
     * every event is dropped.
     */
    private Activity mActivity;

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreated() {
    }

    public void onActivityPaused() {
    }

    public void onActivityResumed() {
    }

    public void onActivityStarted() {
    }

    public void onActivityStopped() {
    }

    /**
     * A subclass overriding this without calling super keeps the forwarder registered after its
     * activity is gone.
     */
    public void onActivityDestroyed() {
        if (mActivity != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (activity == mActivity) {
            onActivityCreated();
        }
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        if (activity == mActivity) {
            onActivityPaused();
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        if (activity == mActivity) {
            onActivityResumed();
        }
    }


    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        if (activity == mActivity) {
            onActivityStarted();
        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        if (activity == mActivity) {
            onActivityStopped();
        }
    }

    /**
     * Save-state events are ignored for every activity, since there is no hook for them.
     */
    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }


    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == mActivity) {
            onActivityDestroyed();
        }
    }
}
