package com.meituan.android.mrn.container;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * Click handler for the fragment's error view retry button. Each click retries through the
 * delegate until retryCount passes 1, then closes the activity that holds the fragment.
 */
public final class FragmentRetryClickListener implements View.OnClickListener {
    public final MRNBaseFragment fragment;

    public FragmentRetryClickListener(MRNBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        MRNBaseFragment fragment = this.fragment;
        if (fragment.retryCount <= 1) {
            fragment.delegate.retry();
            fragment.retryCount++;
            if (fragment.retryCount >= 2) {
                ((TextView) view).setText("关闭页面");
            }
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
