package com.sankuai.mads.internal;

public class HostProvider {
    private String defaultHost;

    public String getDefaultHost() {
        return defaultHost;
    }
}
