/*
 * Navigation-item API whose applyButton forwards the config and disable flag to
 * updateLeftRightButton, and whose clicks are reported under the event name setLRButton.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.TitleBarConfig;

public final class SetLRButtonApi extends BaseNavigationItemApi {

    public SetLRButtonApi(KnbContextImpl paramKnbWebCompatibleContext, TunnelIdHolder paramGetUserInfoResultListener) {
        super(paramKnbWebCompatibleContext, paramGetUserInfoResultListener);
    }

    @Override
    public final String getApiName() {
        return "setLRButton";
    }

    @Override
    public final void applyButton(TitleBarConfig render, boolean isDisable) {
        // The controller is read again on each call; if it is null, both the reset from
        // ShowButtonTask and bridge calls are dropped without error.
        NavigationController navigationController = runtime.getRuntime();
        if (navigationController == null) {
            return;
        }
        navigationController.updateLeftRightButton(render, isDisable);
    }
}
