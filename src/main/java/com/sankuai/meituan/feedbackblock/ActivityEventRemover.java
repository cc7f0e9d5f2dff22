/*
 * Drops the page view event kept for one activity from the listener's nativePageViewEvents map
 * when run. If no event is kept for that activity, nothing changes.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;

public final class ActivityEventRemover implements Runnable {
    public final PageEventListener listener;
    public final Activity activity;

    public ActivityEventRemover(PageEventListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PageViewEvent event = listener.nativePageViewEvents.remove(activity);
    }
}
