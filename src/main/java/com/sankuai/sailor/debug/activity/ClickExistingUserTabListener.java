/*
 * On a click, passes the view to AopHelper.onViewClick and then calls selectTab(1), which
 * highlights the existing-user header and leaves only layoutExistingUser visible.
 */
package com.sankuai.sailor.debug.activity;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * 点击存量用户Tab的监听器类
 */
public final class ClickExistingUserTabListener implements View.OnClickListener {
    public final TrafficHavenDebugActivity activity;
    public ClickExistingUserTabListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        activity.selectTab(1);
    }
}
