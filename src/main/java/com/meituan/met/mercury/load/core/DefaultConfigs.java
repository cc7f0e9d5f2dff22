package com.meituan.met.mercury.load.core;

import com.meituan.met.mercury.load.utils.ThreadPools;

/**
 * The loader's configuration when the host registers none: every business's local pool has the
 * loader's own core size.
 */
public final class DefaultConfigs {

    private DefaultConfigs() {
    }

    public static DDDConfiguration loadDefault() {
        return new DDDConfiguration() {
            @Override
            public int getLocalThreadPoolSize(String type) {
                return ThreadPools.corePoolSize;
            }
        };
    }
}
