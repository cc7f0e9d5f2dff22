package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.protocol.TitleBarConfig;

/**
 * Resets the owner's button with an empty config in the disabled state.
 */
public final class ShowButtonTask implements Runnable {

    public final BaseNavigationItemApi owner;

    public ShowButtonTask(BaseNavigationItemApi owner) {
        this.owner = owner;
    }

    /**
     * Runs on the main thread from prepareWindow, so the slot starts hidden before any script
     * call.
     */
    @Override
    public final void run() {
        TitleBarConfig render = new TitleBarConfig();
        // Passing true takes the same disabled path that asyncInvoke uses when param.disable is 1.
        owner.applyButton(render, true);
    }
}
