/*
 * Click handler attached to each visible navigation button: it sends an event named by
 * owner.getApiName(), such as setRRButton, to the front end through the owner's runtime, and does
 * nothing if that runtime is null.
 */
package com.meituan.android.knb.bridge.api.window_api;

import android.view.View;

import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.core.runtime.KnbContextImpl;

public final class ButtonClickListener implements View.OnClickListener {
    public final BaseNavigationItemApi owner;

    public ButtonClickListener(BaseNavigationItemApi owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        KnbContextImpl containerRuntime = owner.runtime;
        if (containerRuntime != null) {
            BridgeHelper.dispatchEventToFE(containerRuntime, owner.getApiName());
        }
    }
}
