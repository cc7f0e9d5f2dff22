package com.sankuai.waimai.alita.core.base.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * The traffic sampling of Alita's configs: a ratio is a percentage of calls that are let through.
 */
public final class SamplingUtil {

    private SamplingUtil() {
    }

    /**
     * 100 or more always hits, 0 or less never does; in between a call hits with that chance in a
     * hundred.
     */
    public static boolean isHit(int ratio) {
        if (ratio >= 100) {
            return true;
        }
        if (ratio <= 0) {
            return false;
        }
        return ThreadLocalRandom.current().nextInt(100) < ratio;
    }
}
