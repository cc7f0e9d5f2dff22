/*
 * Keeps a weak reference to the last activity passed to setCurrentActivity, guarded by a lock, and
 * turns it into a page name for reporting. Mach activities map to their bundle name and web
 * container activities map to "webview". The main tab activity maps to the bundle name of its
 * visible Mach fragment, or to "homepage" for any other visible fragment. Any other activity maps
 * to a name built from "other_" and its class name. "unknown" is returned when nothing applies.
 */
package com.sankuai.sailor.infra.commons.system;

import android.app.Activity;
import android.content.ComponentName;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.browser.trusted.h;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.infra.contianer.knb.BaseKNBWebViewActivity;
import com.sankuai.sailor.infra.contianer.mach.container.SailorMPFragment;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.machpro.container.MPActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 记录当前Activity
 */
public final class CurrentActivityTracker {
    /**
     * Built in the static initializer, together with its lock, before any caller can reach it.
     */
    public static final CurrentActivityTracker instance;
    /**
     * Weak, so a finished activity can be collected, and getCurrentActivity then returns null.
     */
    public WeakReference<Activity> activityRef;
    public Object lock;

    static {
        CurrentActivityTracker tracker = new CurrentActivityTracker();
        tracker.lock = new Object();
        instance = tracker;
    }

    public final void setCurrentActivity(Activity activity) {
        // A null argument keeps the previously tracked activity.
        if (activity == null) {
            return;
        }
        synchronized (lock) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Nullable
    public final Activity getCurrentActivity() {
        synchronized (lock) {
            return activityRef != null ? activityRef.get() : null;
        }
    }

    public final String getCurrentPageName() {
        String pageName = "unknown";
        final Activity act = getCurrentActivity();
        if (act != null) {
            if (act instanceof MPActivity) {
                // Mach的落点页查找bundleName
                pageName = act.getIntent() != null ? act.getIntent().getData().getQueryParameter("mach_bundle_name") : pageName;
            } else if (act instanceof BaseKNBWebViewActivity) {
                // Web页落点返回 "webview"
                pageName = "webview";
            } else {
                ComponentName cName = act.getComponentName();
                if (cName != null) {
                    String pageActivityName = cName.getClassName();
                    ProviderHub.getInstance().getLocationProvider();
                    if (TextUtils.equals(pageActivityName, "com.sankuai.sailor.homepage.MainTabActivity")) {
                        // The cast requires the main tab activity to be a FragmentActivity.
                        List<Fragment> fragments = ((FragmentActivity) act).getSupportFragmentManager().getFragments();
                        if (fragments != null) {
                            for (Fragment fragment : fragments) {
                                if (fragment != null) {
                                    boolean isFragmentVisible = false;
                                    try {
                                        // A NullPointerException from isVisible counts as not
                                        // visible.
                                        isFragmentVisible = fragment.isVisible();
                                    } catch (NullPointerException nullPointerException) {
                                    }

                                    if (isFragmentVisible) {
                                        // The first visible fragment decides the name; if none is
                                        // visible, "unknown" stays.
                                        pageName = fragment instanceof SailorMPFragment ? ((SailorMPFragment) fragment).getBundleName() : "homepage";
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        pageName = h.c("other_", pageActivityName);
                    }
                }
            }
        }
        return pageName;
    }
}
