package com.dianping.nvnetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * The minified build's holder, kept under the name its callers use. As role 2 it holds the
 * marketing monitor's global params: MonitorBus sets them one at a time on its event thread (i),
 * and its reporter adds a copy of them to each event it sends (getParams). Both run under the
 * bus's flow lock.
 */
public final class y {
    public final int role;
    public final HashMap<String, String> params = new HashMap<>();

    public y(int role) {
        this.role = role;
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public final void i(String key, String value) {
        params.put(key, value);
    }

    public final Map<String, String> getParams() {
        return new HashMap<>(params);
    }
}
