package com.sankuai.xm.base.lifecycle;

import android.content.Context;

/**
 * The IM SDK's watch on the app's lifecycle, set up once at start by IMToolsInstaller. No file of
 * the tree reads what it would watch, so init registers nothing.
 */
public final class LifecycleMonitor {
    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();

    private LifecycleMonitor() {
    }

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean mainProcess) {
    }
}
