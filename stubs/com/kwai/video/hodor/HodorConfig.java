// Stands in for the Kwai Hodor download engine's HodorConfig (com.kwai.video.hodor, not served by
// Maven): it keeps the media cache limit it is given; no cache is kept on this host.
package com.kwai.video.hodor;

public final class HodorConfig {
    private static volatile long cacheBytesLimitForLru;

    private HodorConfig() {
    }

    public static void setCacheBytesLimitForLru(long limit) {
        cacheBytesLimitForLru = limit;
    }
}
