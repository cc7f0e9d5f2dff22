/*
 * Handles clicks on the error page's retry button. Each click asks the activity's delegate to
 * retry and counts attempts in activity.retryCount, which lives on the activity across clicks.
 */
package com.meituan.android.mrn.container;

import android.view.View;
import android.widget.TextView;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class CloseClickListener implements View.OnClickListener {
    public final MRNBaseActivity activity;

    public CloseClickListener(MRNBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        MRNBaseActivity activity = this.activity;
        // Retries up to twice, then the button closes the page
        if (activity.retryCount <= 1) {
            activity.delegate.retry();
            int count = activity.retryCount + 1;
            activity.retryCount = count;
            // Trace: at count 0 it retries and becomes 1; at 1 it retries, becomes 2 and the label
            // changes; at 2 the next click finishes the activity.
            if (count >= 2) {
                ((TextView) view).setText("关闭页面");
                return;
            }
            return;
        }
        activity.finish();
    }
}
