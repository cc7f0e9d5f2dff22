/*
 * Handles the error panel's Refresh button: reports the click to AopHelper, then calls
 * startTargetSession, which takes a new token and shows the loading view again.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class RetryClickListener implements View.OnClickListener {
    public final IMLoadingActivity activity;

    public RetryClickListener(IMLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        activity.startTargetSession();
    }
}
