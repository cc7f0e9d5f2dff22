/*
 * Static entry point for the ad SDK. init stores the config in a static field that the
 * interceptors and MadsInitializer read, then hands a MadsInitializer to Mads.install. applyConfig
 * builds an ad record and passes it to Mads.configure.
 */
package com.sankuai.sailor.ad.mads;

import android.app.Application;

import com.sankuai.mads.AdRecord;
import com.sankuai.mads.Mads;
import com.sankuai.mads.MadsClient;
import com.sankuai.sailor.ad.utils.CompassManager;
import com.sankuai.sailor.ad.utils.ExecutorProvider;
import com.sankuai.sailor.task.AdNetworkConfig;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

public final class MadsManager {
    private static final OkHttpClient okHC = new OkHttpClient();
    public static final Executor executor = ExecutorProvider.getExecutor();
    public static AdNetworkConfig taskConfig = null;

    public static void init(Application app, AdNetworkConfig taskConfig) {
        // The config is stored before install, so anything that reads the static field during the
        // build already sees it.
        MadsManager.taskConfig = taskConfig;
        MadsInitializer initializer = new MadsInitializer(app, taskConfig);
        Mads.install(app, initializer);
    }

    public static void applyConfig(AdRecord.AdRecordBuilder builder) {
        MadsClient client;
        // hasMadsUrlChanged runs first and refreshes the cached compass info; the client is
        // fetched only when it reports a change.
        if (CompassManager.getInstance().hasMadsUrlChanged()
                && (client = Mads.getClient()) != null) {
            MadsClient.MadsClientBuilder clientBuilder = client.toBuilder();
            clientBuilder.setHost(CompassManager.getInstance().getMadsUrl());
        }
        AdRecord config = builder.build();
        Mads.configure(config);
    }
}
