/*
 * Click handler for a new-user card: it routes to the bound data's jumpUrl through
 * HomeWindowRouter, then reports the click via CouponStatsReporter with the data's logData and the
 * view.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.view.View;

import com.sankuai.sailor.homepage.k3.newuser.model.NewUserData;
import com.sankuai.sailor.homepage.k3.newuser.utils.CouponStatsReporter;

/**
 * 页面跳转
 */
public final class JumpClickListener implements View.OnClickListener {
    public final NewUserView view;
    public final NewUserData newUserData;

    public JumpClickListener(NewUserView view, NewUserData newUserData) {
        this.view = view;
        this.newUserData = newUserData;
    }

    @Override
    public final void onClick(View v) {
        NewUserView view = this.view;
        NewUserData data = newUserData;

        com.sankuai.sailor.base.utils.HomeWindowRouter.routeWithHomeWindowId(null, data.jumpUrl);
        // 上报事件
        CouponStatsReporter.reportCardClick(-1, data.logData, view);
    }
}
