package com.dianping.nvnetwork;

import com.meituan.met.mercury.load.utils.LogRecord;

/**
 * The container's network component, built from the record that supplies the container's shared
 * components.
 */
public final class NetworkService {
    public final LogRecord record;

    public NetworkService(LogRecord record) {
        this.record = record;
    }
}
