package com.sankuai.waimai.alita.platform.init;

/**
 * The host's app, device and user facts that the Alita SDK reads after init.
 */
public interface IGlobalConfig {

    /**
     * The build the host runs as.
     */
    enum Environment {
        RELEASE
    }

    String unionId();

    String dpid();

    int versionCode();

    String userName();

    String userId();

    int appId();

    String appName();

    String deviceVersion();

    String uuid();

    String versionName();

    Environment environment();
}
