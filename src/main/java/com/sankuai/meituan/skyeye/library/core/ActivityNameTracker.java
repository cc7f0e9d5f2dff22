/*
 * Writes the class name of the activity most recently created or resumed into
 * SkyeyeManager.processInfo.processName, except for one router loading activity, which never
 * replaces the previous name.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

public final class ActivityNameTracker extends ActivityCallbacksBase {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            // Any exception, including one from a null processInfo, is swallowed so the lifecycle
            // callback itself never fails.
            if (!TextUtils.equals("com.sankuai.meituan.router.ArbiterLoadingActivity", activity.getClass().getName())) {
                SkyeyeManager.processInfo.processName = activity.getClass().getName();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        try {
            if (!TextUtils.equals("com.sankuai.meituan.router.ArbiterLoadingActivity", activity.getClass().getName())) {
                SkyeyeManager.processInfo.processName = activity.getClass().getName();
            }
        } catch (Exception e) {
        }
    }
}
