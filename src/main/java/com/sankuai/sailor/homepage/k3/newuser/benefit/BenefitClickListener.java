/*
 * Handles a tap on one benefit item built by BenefitItemLayout. It always reports the click first.
 * Unless the row holds exactly three items, it then requires a logged-in user before opening the
 * item's link.
 */
package com.sankuai.sailor.homepage.k3.newuser.benefit;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.sailor.base.utils.HomeWindowRouter;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.homepage.k3.newuser.model.BenefitStickArea;
import com.sankuai.sailor.homepage.k3.newuser.utils.CouponStatsReporter;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class BenefitClickListener implements View.OnClickListener {
    public final BenefitItemLayout owner;
    /**
     * position is the item's index in the bound list and count is that list's size, both captured
     * when the row is built.
     */
    public final int position;
    public final int count;
    public final BenefitStickArea area;

    public BenefitClickListener(BenefitItemLayout owner, int position, int count, BenefitStickArea area) {
        this.owner = owner;
        this.position = position;
        this.count = count;
        this.area = area;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v); // hook
        // 权益点击上报
        CouponStatsReporter.reportCardClick(position, owner.extras, owner);
        // 非三项时需先登录
        if (count != 3) {
            // When the user is not logged in, login is started and the method returns, so this tap
            // never opens the link, even if login later succeeds.
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginManager.getInstance().login(LoginSourceType.LOGIN_MODULE, null);
                return;
            }
        }
        // With an empty or null link the tap only produces the report.
        if (!TextUtils.isEmpty(area.linkUrl)) {
            HomeWindowRouter.routeWithHomeWindowId(null, area.linkUrl);
        }
    }
}
