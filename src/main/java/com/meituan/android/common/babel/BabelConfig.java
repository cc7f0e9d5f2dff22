package com.meituan.android.common.babel;

import java.util.Map;

/**
 * What the app tells Babel about itself; each record carries these values.
 */
public abstract class BabelConfig {

    public String getApkHash() {
        return "";
    }

    public Map<String, Object> getAppQuery() {
        return null;
    }

    public String getAppVersion() {
        return "";
    }

    public String getBuildVersion() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getUuid() {
        return "";
    }
}
