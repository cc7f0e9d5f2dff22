/*
 * Entry step into the home flow: it reports app start, refreshes marketing data, logs jump type 1,
 * then runs the splash activity's main-page routing.
 */
package com.sankuai.sailor.shell;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;

public final class HomeJumpAction {
    public final SplashActivity activity;

    public HomeJumpAction(SplashActivity activity) {
        this.activity = activity;
    }

    public final void enterMainPage() {
        MonitorReporter.getInstance().reportAppStart();
        MarketingAPIManager.refresh();
        // 进入首页的时候记录跳转页面的类型
        activity.reportJumpHome(1);
        activity.jumpMainPage();
    }
}
