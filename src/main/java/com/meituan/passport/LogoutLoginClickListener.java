/*
 * Handles a click on the log-in button of the passive logout dialog. It passes the view to
 * AopHelper, opens the login screen through LoginUtils, and then reports one fixed custom
 * analytics event against the FragmentManager.
 */
package com.meituan.passport;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class LogoutLoginClickListener implements View.OnClickListener {
    public final FragmentManager fragmentManager;

    public LogoutLoginClickListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        LoginUtils.startLoginActivity();
        LoginAnalytics.getInstance().reportCustomEvent(fragmentManager, "b_sailor_c_c26b3pc9_mc");
    }
}
