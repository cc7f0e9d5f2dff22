/*
 * Builds the Mads SDK configuration on demand: Mads.install receives this object as a Function0,
 * and invoke produces the config. The build sets the host from CompassManager, attaches request
 * interceptors when MadsManager's static config exists, and registers MadsInfoProvider as the
 * listener. It reads both its own taskConfig field and the static MadsManager.taskConfig, which
 * MadsManager.init sets to the same object.
 */
package com.sankuai.sailor.ad.mads;

import android.app.Application;

import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.mads.Mads;
import com.sankuai.mads.MadsClient;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.sailor.ad.utils.CompassManager;
import com.sankuai.sailor.task.AdNetworkConfig;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class MadsInitializer implements Function0 {
    // 广告配置
    public final AdNetworkConfig taskConfig;
    public final Application application;

    public MadsInitializer(Application application, AdNetworkConfig taskConfig) {
        this.taskConfig = taskConfig;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        return buildMadsConfig();
    }

    private Mads.MadsConfig buildMadsConfig() {
        MadsClient.MadsClientBuilder clientBuilder = new MadsClient.MadsClientBuilder();
        clientBuilder.setHost(CompassManager.getInstance().getMadsUrl());
        clientBuilder.refreshHorn();

        // With no static config the list is null, so the client gets no handlers.
        ArrayList<Interceptor> list =
                MadsManager.taskConfig == null ? null : new ArrayList();
        if (list != null) {
            list.add(new BodyParamsInterceptor());
            Map<String, String> map = MadsManager.taskConfig.getNetFlags();
            // BodyParamsInterceptor is always first once a config exists; DefaultParamsInterceptor
            // follows only when there are net flags.
            if (!MadsManager.taskConfig.getNetFlags().isEmpty()) {
                list.add(new DefaultParamsInterceptor());
            }
        }

        clientBuilder.setHandlers(list);
        // Network calls go through the call factory registered under "oknv".
        clientBuilder.setRawCallFactory(ServiceRegistry.getCallFactory("oknv"));
        clientBuilder.setConfig(new NoOpHandler());
        MadsClient client = clientBuilder.build();

        Mads.MadsConfig config = new Mads.MadsConfig(client);
        // taskConfig must be non-null here, because its app id is read without a check.
        config.setCode(taskConfig.getAppId());
        config.setListener(new MadsInfoProvider(this));
        return config;
    }
}
