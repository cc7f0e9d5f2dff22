package com.sankuai.waimai.touchmatrix.rebuild.utils;

import com.sankuai.waimai.touchmatrix.rebuild.message.MessageManagerCenter;

/**
 * The environment of the rebuilt touch channel: brought up once when TMatrixManager is first used.
 */
public final class RebuildEnvironment {

    private static final RebuildEnvironment INSTANCE = new RebuildEnvironment();

    private volatile boolean initialized;

    private RebuildEnvironment() {
    }

    public static RebuildEnvironment getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the message center, whose init task re-registers the pushes once the app is ready.
     * Later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        MessageManagerCenter.getInstance();
    }
}
