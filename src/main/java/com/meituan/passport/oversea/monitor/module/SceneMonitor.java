package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.monitor.BaseMonitor;

/**
 * A scene without a monitor of its own: its outcomes are reported under the scene's name.
 */
public final class SceneMonitor extends BaseMonitor {
    public final String name;

    public SceneMonitor(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getFailureText() {
        return name;
    }
}
