/*
 * Declining the boot agreement finishes the splash activity without storing consent, so startup
 * routing goes no further.
 */
package com.sankuai.sailor.shell;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class BootDisagreeListener implements View.OnClickListener {
    public final SplashActivity activity;

    public BootDisagreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        activity.finish();
    }
}
