package com.sankuai.meituan.retrofit2.ext;

/**
 * Marks the requests of a colored (test) traffic interval.
 */
public final class ColorInterval {
    private ColorInterval() {
    }

    /**
     * Hears the traffic of the colored interval; found through the service loader under
     * "default".
     */
    public interface ColorIntervalListener {
    }
}
