/*
 * Main-thread task that applies the given ContainerSettings to the navigation controller with
 * false as the second argument; SetNavigationBarHiddenApi builds the settings from the bridge
 * flag.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.knb.protocol.ContainerSettings;

public final class NavBarHiddenRunnable implements Runnable {
    public final NavigationController runtimeHandler;
    public final ContainerSettings navBarState;

    public NavBarHiddenRunnable(NavigationController navigationController, ContainerSettings navigationSettings) {
        this.runtimeHandler = navigationController;
        this.navBarState = navigationSettings;
    }

    @Override
    public final void run() {
        runtimeHandler.updateNavVisibility(navBarState, false);
    }
}
