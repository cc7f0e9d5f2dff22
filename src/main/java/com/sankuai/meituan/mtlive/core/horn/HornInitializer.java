package com.sankuai.meituan.mtlive.core.horn;

import com.sankuai.meituan.mtlive.core.horn.item.predecoder.KsPlayerConfig;

/**
 * Registers the live player's item configs with horn, once per process.
 */
public final class HornInitializer {
    private static KsPlayerConfig ksPlayerConfig;

    private HornInitializer() {
    }

    public static synchronized void init() {
        if (ksPlayerConfig == null) {
            ksPlayerConfig = new KsPlayerConfig();
            ksPlayerConfig.registerConfig();
        }
    }
}
