/*
 * Built-in staging endpoints as fixed values: HTTP and API URLs on separate hosts, port 80, and
 * one signal host returned for every link type; proto signals come from the shared list in
 * BaseSetting.
 */
package com.sankuai.xm.network.setting;

public final class StagingSetting extends BaseSetting {

    @Override
    public String getHttpUrl() {
        return "https://web.st.example";
    }

    @Override
    public short getPort() {
        return 80;
    }

    @Override
    public String getSignalHost(int networkLinkType) {
        return "signal.st.example";
    }

    @Override
    public String getApiUrl() {
        return "https://api.st.example";
    }

    @Override
    public String getLvsHost() {
        return "lvs.st.example";
    }

    @Override
    public EnvType getType() {
        return EnvType.ENV_STAGING;
    }
}
