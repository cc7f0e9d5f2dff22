/*
 * Clears the observed value from its notifier's sticky store each time the watched activity
 * resumes, before the base observer's own resume handling runs.
 */
package com.sankuai.xm.base.service.impl;

import android.app.Activity;

import com.sankuai.xm.base.lifecycle.ActivityObserver;
import com.sankuai.xm.base.util.ListenerDispatcher;

public final class LifecycleNotifier extends ActivityObserver<Object> {
    public final ListenerRegistry.Notifier notifier;

    public LifecycleNotifier(ListenerRegistry.Notifier service, Object value) {
        super(value);
        notifier = service;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ListenerDispatcher ld = notifier.dispatcher;
        Object obj = observed();
        ld.removeSticky(obj);
        super.onActivityResumed(activity);
    }
}
