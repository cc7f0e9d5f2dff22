package com.dianping.dataservice.mapi.utils;

import android.app.Application;

import com.sankuai.sailor.ad.AdProcessor;
import com.sankuai.sailor.ad.mads.MadsManager;

/**
 * Starts the ad SDK with the network config (app id, common headers, net flags) that the ad
 * task's processor carries.
 */
public final class AdInitializer {

    private AdInitializer() {
    }

    public static void init(Application application, AdProcessor processor) {
        MadsManager.init(application, processor.task);
    }
}
