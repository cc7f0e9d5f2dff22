/*
 * Runnable that shows a JS error view for one bundle on a given activity;
 * MPDebugBridge.showErrorOnTopActivity builds it and hands it to the activity's UI thread.
 */
package com.sankuai.waimai.daltavo.debug;

import android.app.Activity;
import android.view.ViewGroup;

import com.sankuai.waimai.mach.manager.cache.MPBundle;

public final class ErrorDisplayTask implements Runnable {
    public final Activity activity;
    public final Exception error;

    public final MPBundle bundle;

    public ErrorDisplayTask(Activity activity, Exception error, MPBundle bundle) {
        this.activity = activity;
        this.error = error;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Shows the view only when the content root is a ViewGroup.
        if (activity.findViewById(android.R.id.content) instanceof ViewGroup) {
            MPDebugBridge.showJsError(activity, error, bundle, null);
        }
    }
}
