package com.sankuai.xm.monitor;

public class AppEnvInfo {
    private long uid;

    public long getUid() {
        return uid;
    }
}
