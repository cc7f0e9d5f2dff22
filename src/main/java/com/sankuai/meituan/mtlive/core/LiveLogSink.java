package com.sankuai.meituan.mtlive.core;

public class LiveLogSink extends com.sankuai.meituan.mtliveqos.common.QosLogger {
    private boolean debugEnabled;

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
}
