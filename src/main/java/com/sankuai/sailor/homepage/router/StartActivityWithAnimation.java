/*
 * Start action used when the request has none of its own. It calls startActivity on the object
 * that request.b() returns, then applies the stored transition pair to the current activity.
 */
package com.sankuai.sailor.homepage.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.router.activity.d;
import com.sankuai.waimai.router.core.i;

public final class StartActivityWithAnimation implements d {

    public final int[] animationIds;

    public StartActivityWithAnimation(int[] animationIds) {
        this.animationIds = animationIds;
    }

    @Override
    public boolean a(@NonNull Intent intent, @NonNull i request)
            throws ActivityNotFoundException, SecurityException {
        request.b().startActivity(intent);

        // Prefers the tracked current activity, and falls back to request.b() only when that is an
        // Activity. With neither, no transition is set.
        Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
        if (activity == null && request.b() instanceof Activity) {
            activity = (Activity) request.b();
        }

        if (animationIds.length == 2 && activity != null) {
            activity.overridePendingTransition(animationIds[0], animationIds[1]);
        }

        // Returns true whenever startActivity does not throw. ActivityNotFoundException and
        // SecurityException propagate to the caller.
        return true;
    }
}
