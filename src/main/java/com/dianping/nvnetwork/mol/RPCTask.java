package com.dianping.nvnetwork.mol;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests that a long-link RPC still waits on, by request key. A request answered by another
 * route leaves the table, so a late answer over the link finds no one waiting.
 */
public final class RPCTask {
    public static final ConcurrentHashMap<String, Object> PENDING = new ConcurrentHashMap<>();

    private RPCTask() {
    }

    /**
     * A null or unknown key is ignored.
     */
    public static void removeReq(String reqKey) {
        if (reqKey != null) {
            PENDING.remove(reqKey);
        }
    }
}
