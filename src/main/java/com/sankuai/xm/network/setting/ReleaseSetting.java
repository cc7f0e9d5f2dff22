/*
 * Answers the production environment's endpoints as fixed values: the web and API base URLs, the
 * signal and LVS hosts and port 443, with ENV_RELEASE as its type.
 */
package com.sankuai.xm.network.setting;

/**
 * The production hosts, used for every environment without its own setting.
 */
public final class ReleaseSetting extends BaseSetting {

    @Override
    public String getHttpUrl() {
        return "https://web.example";
    }

    @Override
    public short getPort() {
        return 443;
    }

    @Override
    public String getSignalHost(int networkLinkType) {
        // networkLinkType is ignored; every link type gets the same host.
        return "signal.example";
    }

    @Override
    public String getApiUrl() {
        return "https://api.example";
    }

    @Override
    public String getLvsHost() {
        return "lvs.example";
    }

    @Override
    public EnvType getType() {
        return EnvType.ENV_RELEASE;
    }
}
