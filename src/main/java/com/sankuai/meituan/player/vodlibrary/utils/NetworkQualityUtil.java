/*
 * Static access point for network quality metrics: a registered StreamLake listener supplies them,
 * and with none registered getMetrics returns a Metrics whose every field is -1.
 */
package com.sankuai.meituan.player.vodlibrary.utils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;

public final class NetworkQualityUtil {
    public static StreamLakeVodEngine.NetworkQualityListener listener;

    public static void setListener(StreamLakeVodEngine.NetworkQualityListener listener) {
        NetworkQualityUtil.listener = listener;
    }

    @NonNull
    public static Metrics getMetrics() {
        // The field is read once, so a concurrent setListener(null) between the check and the call
        // cannot cause a NullPointerException.
        StreamLakeVodEngine.NetworkQualityListener current = NetworkQualityUtil.listener;
        if (current != null) {
            return current.getMetrics();
        }
        return new Metrics();
    }

    public static class Metrics {
        public final float speed;
        public final float latency;
        public final float jitter;
        public final int errorCount;
        public final int sampleCount;

        @Keep
        public Metrics(float avgSpeed, float latency, float jitter, int successCount, int errorCount) {
            this.speed = avgSpeed;
            this.latency = latency;
            this.jitter = jitter;
            this.sampleCount = successCount;
            this.errorCount = errorCount;
        }

        @Keep
        public Metrics() {
            this(-1.0F, -1.0F, -1.0F, -1, -1);
        }
    }
}
