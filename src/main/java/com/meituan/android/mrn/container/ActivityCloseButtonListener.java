package com.meituan.android.mrn.container;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * Click handler for the error view's close button: closes the page's activity.
 */
public final class ActivityCloseButtonListener implements View.OnClickListener {
    public final MRNBaseActivity activity;

    public ActivityCloseButtonListener(MRNBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        activity.finish();
    }
}
