/*
 * On a click, passes the view to AopHelper.onViewClick and then calls selectTab(0), the index
 * onCreate also selects by default, showing only layoutMarketing.
 */
package com.sankuai.sailor.debug.activity;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * 点击营销Tab的监听器类
 */
public final class ClickMarketingTabListener implements View.OnClickListener {
    public final TrafficHavenDebugActivity activity;
    public ClickMarketingTabListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        activity.selectTab(0);
    }
}
