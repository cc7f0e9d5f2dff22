/*
 * Counts started activities to tell when the app enters or leaves the foreground. It flips
 * NVGlobal's background flag on the first start and on the last stop, but only while NVConfig's
 * refresh-on-foreground option is on; the count is updated either way.
 */
package com.dianping.nvnetwork;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public int activityCount;

    public ForegroundTracker() {
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // A count below 1 is set to 1 rather than incremented, so the first start always lands on
        // exactly 1.
        if (this.activityCount < 1) {
            this.activityCount = 1;
        } else {
            ++this.activityCount;
        }

        if (this.activityCount == 1 && NVConfig.getInstance().isRefreshOnForeground()) {
            NVGlobal.setBackground(false);
        }

    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // The count never drops below 0, so an extra stop leaves it at 0 and calls
        // setBackground(true) again.
        if (this.activityCount < 1) {
            this.activityCount = 0;
        } else {
            --this.activityCount;
        }

        // Example: starting A and then B gives 2; stopping B gives 1 and changes nothing; stopping
        // A gives 0 and marks the app as background.
        if (this.activityCount == 0 && NVConfig.getInstance().isRefreshOnForeground()) {
            NVGlobal.setBackground(true);
        }

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
    }
}
