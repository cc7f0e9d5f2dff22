/*
 * Navigation-item API whose applyButton forwards the config and disable flag to
 * updateRightRightButton; clicks are reported under the event name setRRButton.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.TitleBarConfig;

public final class SetRRButtonApi extends BaseNavigationItemApi {

    public SetRRButtonApi(KnbContextImpl containerRuntime, TunnelIdHolder pageLoader) {
        super(containerRuntime, pageLoader);
    }

    @Override
    public final String getApiName() {
        return "setRRButton";
    }

    @Override
    public final void applyButton(TitleBarConfig render, boolean isDisable) {
        // The controller is read again on each call; if it is null, the reset and bridge calls are
        // dropped without error.
        NavigationController navigationController = runtime.getRuntime();
        if (navigationController == null) {
            return;
        }
        navigationController.updateRightRightButton(render, isDisable);
    }
}
