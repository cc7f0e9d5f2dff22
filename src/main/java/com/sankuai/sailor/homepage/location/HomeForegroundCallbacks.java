/*
 * Relays app and activity lifecycle events to the shared HomeLocationManager, tracking whether the
 * main tab activity is visible and triggering locating when the app or that activity returns.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.sankuai.sailor.homepage.MainTabActivity;

public final class HomeForegroundCallbacks
    extends ActivitySwitchCallbacks
{
    public final HomeLocationManager manager;
    public HomeForegroundCallbacks(HomeLocationManager m)
    {
        manager = m;
    }

    public final void onForeground() {
        manager.applyPendingLocate();
    }

    public final void onBackground() {
        manager.onAppBackground();
    }

    public final void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        if (activity instanceof MainTabActivity) {
            manager.homePageForeground = false;
        }
    }

    public final void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        boolean cur = activity instanceof MainTabActivity;
        // Any other resumed activity clears the flag, so it can be true only while the main tab
        // activity is the most recently resumed one.
        manager.homePageForeground = cur;
        if (cur) {
            HomeLocationManager.relocateOnForeground(manager);
        }
    }
}
