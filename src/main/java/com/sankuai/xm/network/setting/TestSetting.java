/*
 * Built-in test endpoints as fixed values; unlike staging, the HTTP and API URLs are identical,
 * the port is 8400, and the signal host ignores the link type.
 */
package com.sankuai.xm.network.setting;

public final class TestSetting extends BaseSetting {

    @Override
    public String getHttpUrl() {
        return "https://api.test.example";
    }

    @Override
    public short getPort() {
        return 8400;
    }

    @Override
    public String getSignalHost(int networkLinkType) {
        return "signal.test.example";
    }

    @Override
    public String getApiUrl() {
        return "https://api.test.example";
    }

    @Override
    public String getLvsHost() {
        return "lvs.test.example";
    }

    @Override
    public EnvType getType() {
        return EnvType.ENV_TEST;
    }
}
