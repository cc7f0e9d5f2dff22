package com.sankuai.meituan.skyeye.library.core;

import android.app.Application;

import com.sankuai.sailor.ability.common.SkyeyeInfoProvider;

/**
 * Entry of the skyeye monitor for the app's start task: the debug log switch and the init.
 */
public final class i {
    private i() {
    }

    /**
     * Turns the monitor's debug log lines on or off.
     */
    public static void k(boolean debug) {
        SkyeyeManager.setEnabled(debug);
    }

    public static void g(Application application, SkyeyeInfoProvider info) {
        SkyeyeManager.init(application, info);
    }
}
