/*
 * Accepts a click only when more than 500 ms have passed since the last accepted one, then calls
 * onThrottledClick; rejected clicks do not move the window.
 */
package com.sankuai.sailor.homepage.k3.utils;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    /**
     * 防抖点击事件处理方法，子类需要实现此方法来处理点击事件。
     */
    public abstract void onThrottledClick();

    @Override
    public final void onClick(View v) {
        // Runs for every click, including the ones dropped below.
        AopHelper.onViewClick(v);
        // 距上次响应超过 500ms 才处理本次点击
        final long currentTime = System.currentTimeMillis();
        final long timeDiff = currentTime - lastClickTime;
        if (timeDiff > 500) {
            lastClickTime = currentTime;
            onThrottledClick();
        }
    }
}
