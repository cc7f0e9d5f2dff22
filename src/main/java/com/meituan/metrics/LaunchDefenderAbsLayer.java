package com.meituan.metrics;

import java.util.Map;

/**
 * Asks the app's proxy whether a feature stays locked; without a proxy nothing is locked.
 */
public final class LaunchDefenderAbsLayer implements ILaunchDefender {
    private final ILaunchDefenderProxy proxy;

    public LaunchDefenderAbsLayer(ILaunchDefenderProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean shouldLock(ILaunchDefenderProxy.LockType type, String option, Map<String, String> params) {
        return proxy != null && proxy.shouldLock(type, option, params);
    }
}
