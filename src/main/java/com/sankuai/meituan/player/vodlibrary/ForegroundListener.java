/*
 * On the app bus foreground event, marks AppStateManager as foregrounded, which also notifies its
 * report listener.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.meituan.android.common.metricx.helpers.AppBus;

public final class ForegroundListener implements AppBus.OnForegroundListener {
    @Override
    public final void onForeground() {
        AppStateManager.getInstance().setBackground(false);
    }
}
