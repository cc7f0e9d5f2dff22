/*
 * Handles a click on the cancel button of the passive logout dialog. It passes the view to
 * AopHelper and reports one fixed custom analytics event against the given FragmentManager.
 */
package com.meituan.passport;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class LogoutCancelClickListener implements View.OnClickListener {
    public final FragmentManager fragmentManager;

    public LogoutCancelClickListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        LoginAnalytics.getInstance().reportCustomEvent(fragmentManager, "b_sailor_c_ifye40ci_mc");
    }
}
