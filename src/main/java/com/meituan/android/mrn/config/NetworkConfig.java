/*
 * Acts as the host's single MRNConfigProvider. One lazily made instance hands out a shared OkHttp
 * call factory and a shared d object, each created once under the class lock, plus the common
 * loading layout inherited from DefaultLoadingConfig.
 */
package com.meituan.android.mrn.config;

import com.bumptech.glide.manager.d;
import com.meituan.android.mrn.engine.TrafficHavenUriUtils;
import com.meituan.metrics.traffic.reflection.OkHttp2Wrapper;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.squareup.okhttp.OkHttpClient;

public final class NetworkConfig extends DefaultLoadingConfig {
    public static volatile NetworkConfig instance = null;
    /**
     * Static and shared by every caller; written only inside the NetworkConfig.class lock.
     */
    public static OkHttpCallFactory okHttpCallFactory;
    public static d glideManager;

    /**
     * The host's MRN config, made on first use; volatile makes the instance built under the lock
     * visible to other threads.
     */
    public static NetworkConfig getInstance() {
        if (instance == null) {
            synchronized (NetworkConfig.class) {
                if (instance == null) {
                    instance = new NetworkConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public final OkHttpCallFactory getCallFactory() {
        synchronized (NetworkConfig.class) {
            if (null == okHttpCallFactory) {
                OkHttpClient client = new OkHttpClient();
                // The OkHttp2Wrapper interceptor is attached before the client is wrapped, so the
                // factory is built from the already configured client.
                OkHttp2Wrapper.addInterceptorToClient(client);
                okHttpCallFactory = OkHttpCallFactory.create(client);
            }
        }
        return okHttpCallFactory;
    }

    @Override
    public final d getGlideManager() {
        synchronized (NetworkConfig.class) {
            if (null == glideManager) {
                glideManager = new d(0);
            }
        }
        return glideManager;
    }

    @Override
    public final void init() {
        // Only forces TrafficHavenUriUtils to build its instance; the returned object is
        // discarded.
        TrafficHavenUriUtils.getInstance();
    }
}
