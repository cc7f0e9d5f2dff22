package com.dianping.nvnetwork.util;

import android.app.Application;

import com.sankuai.waimai.mach.common.MachConfig;
import com.sankuai.waimai.mach.common.MachEnvironment;

/**
 * Hands the host's Mach config (bundle download factory, dev settings, app info) to the
 * process-wide Mach environment.
 */
public final class NetworkConfigUtils {
    public static void apply(Application application, MachConfig config) {
        MachEnvironment.getInstance().init(application, config);
    }
}
