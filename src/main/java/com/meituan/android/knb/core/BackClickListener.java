/*
 * Handles the navigation bar's back button: while the runtime reports its container ready, it
 * restarts the container instead of leaving; otherwise the activity finishes.
 */
package com.meituan.android.knb.core;

import android.view.View;

import com.meituan.android.knb.core.runtime.KnbWebViewProvider;

public final class BackClickListener implements View.OnClickListener {

    public final StandardKnbActivity activity;

    public BackClickListener(StandardKnbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // runtime is null when the activity's onCreate returned early, and that case also
        // finishes.
        KnbWebViewProvider runtime = activity.runtime;
        if (runtime != null && runtime.isContainerReady()) {
            activity.runtime.startContainer();
        } else {
            activity.finish();
        }
    }
}
