/*
 * Drops the page view event kept for one activity from the listener's mscPageViewEvents map when
 * run. An absent entry leaves the map unchanged.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;

public final class ActivityViewRemover implements Runnable {
    public final PageEventListener listener;
    public final Activity activity;

    public ActivityViewRemover(PageEventListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PageViewEvent event = listener.mscPageViewEvents.remove(activity);
    }
}
