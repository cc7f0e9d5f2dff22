/*
 * Forwards app-wide background and foreground switches to the provider's module manager, so its
 * modules are told when the app leaves or returns to the screen.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.aurora.ActivitySwitchCallbacks;

public final class AppSwitchListener extends ActivitySwitchCallbacks {
    public final KnbWebViewProvider target;

    public AppSwitchListener(KnbWebViewProvider knbWebViewProvider) {
        this.target = knbWebViewProvider;
    }

    @Override
    public final void onBackground() {
        this.target.moduleManager.onAppBackground();
    }

    @Override
    public final void onForeground() {
        this.target.moduleManager.onAppForeground();
    }
}
