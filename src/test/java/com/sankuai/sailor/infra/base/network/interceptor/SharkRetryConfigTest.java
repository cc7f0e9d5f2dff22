package com.sankuai.sailor.infra.base.network.interceptor;

import static org.junit.Assert.assertEquals;

import com.sankuai.waimai.mach.utils.GsonProvider;

import org.junit.Test;

/**
 * Checks the per-URL backoff of a SharkRetryConfig built from JSON through GsonProvider, with only
 * retryIntervalTime set.
 */
public class SharkRetryConfigTest {

    @Test
    public void aUrlBacksOffByDoublingUntilItsRetriesAreSpentThenStartsOver() {
        // As HornConfigManager reads its "networkRetry" value.
        SharkRetryConfig config = GsonProvider.getGson().fromJson("{\"retryIntervalTime\":100}", SharkRetryConfig.class);

        // For URL a the waits are 100, 200 and 400, so the interval doubles on each retry.
        assertEquals(100, config.nextRetry("https://api.example/a"));
        assertEquals(200, config.nextRetry("https://api.example/a"));
        // URL b keeps its own count, so its first retry is the base 100 even between a's retries.
        assertEquals(100, config.nextRetry("https://api.example/b"));
        assertEquals(400, config.nextRetry("https://api.example/a"));
        // -1 means a has spent its three retries; the next call starts again at 100.
        assertEquals(-1, config.nextRetry("https://api.example/a"));
        assertEquals(100, config.nextRetry("https://api.example/a"));
        config.clearRetryCount("https://api.example/b");
        assertEquals(0, config.getCurrentRetryCount("https://api.example/b"));
    }
}
