package com.meituan.android.mrn.container;

import android.app.Activity;
import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * Click handler for the error view's close button: closes the activity that holds the fragment.
 */
public final class FragmentCloseButtonListener implements View.OnClickListener {
    public final MRNBaseFragment fragment;

    public FragmentCloseButtonListener(MRNBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
