package com.sankuai.globalpay.service.util.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ClosePageKeyTracker;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Closes the pay pages that ClosePageKeyTracker holds under a close page key.
 */
public final class PageLifecycleUtils {

    private PageLifecycleUtils() {
    }

    /**
     * Finishes every live activity tracked as "pageKey#hashCode". Returns whether any was
     * finished; without animation the pages leave with no transition.
     */
    public static boolean closePage(String pageKey, boolean enableAnimation) {
        if (TextUtils.isEmpty(pageKey)) {
            return false;
        }
        boolean closed = false;
        String prefix = pageKey + "#";
        for (Map.Entry<String, WeakReference<Activity>> entry : ClosePageKeyTracker.closePageKeys.entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                continue;
            }
            Activity activity = entry.getValue() == null ? null : entry.getValue().get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            activity.finish();
            if (!enableAnimation) {
                activity.overridePendingTransition(0, 0);
            }
            closed = true;
        }
        return closed;
    }
}
