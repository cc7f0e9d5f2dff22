/*
 * Wraps an existing start action so that a pair of transition ids is applied after that action
 * runs. Both constructor arguments are stored as given.
 */
package com.sankuai.sailor.homepage.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.router.activity.d;
import com.sankuai.waimai.router.core.i;

public final class DelegatingAnimatedStarter implements d {

    public final d delegate;

    public final int[] animationIds;

    public DelegatingAnimatedStarter(d delegate, int[] animationIds) {
        this.delegate = delegate;
        this.animationIds = animationIds;
    }

    @Override
    public boolean a(@NonNull Intent intent, @NonNull i request)
            throws ActivityNotFoundException, SecurityException {
        // The transition is applied only when the delegate returns true and the array holds
        // exactly two ids (enter, exit). The delegate's result is returned unchanged, and its
        // exceptions pass through.
        boolean startSuccess = delegate.a(intent, request);
        if (startSuccess && animationIds.length == 2) {
            // Uses whichever activity CurrentActivityTracker holds at this moment. If none is
            // held, no transition is set.
            Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
            if (activity != null) {
                activity.overridePendingTransition(animationIds[0], animationIds[1]);
            }
        }
        return startSuccess;
    }
}
