/*
 * On the app bus background event, marks AppStateManager as backgrounded, which also notifies its
 * report listener.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.meituan.android.common.metricx.helpers.AppBus;

public final class BackgroundListener implements AppBus.OnBackgroundListener {
    @Override
    public final void onBackground() {
        AppStateManager.getInstance().setBackground(true);
    }
}
