/*
 * On a click, passes the view to AopHelper.onViewClick and then calls selectTab(2), which lands in
 * selectTab's final branch and shows only layoutNewUser.
 */
package com.sankuai.sailor.debug.activity;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * 点击新用户Tab的监听器类
 */
public final class ClickNewUserTabListener implements View.OnClickListener {
    public final TrafficHavenDebugActivity activity;
    public ClickNewUserTabListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        activity.selectTab(2);
    }
}
