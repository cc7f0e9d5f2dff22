/*
 * One activity tracked by the stack: a weak reference plus bundle, scheme and page data for
 * container pages.
 */
package com.sankuai.waimai.machpro.router;

import android.app.Activity;

import com.sankuai.waimai.machpro.base.MachMap;

import java.lang.ref.WeakReference;

public final class ActivityRecord {

    public WeakReference<Activity> activity;
    /**
     * True once the activity is collected or reports destroyed; activity must be set first.
     */
    public boolean isDestroyed() {
        return activity.get() == null || activity.get().isDestroyed();
    }

    public String bundleName;
    public boolean isDaltaVoPage;
    public MachMap schemeParams;
    public MachMap pageInfo;
}
