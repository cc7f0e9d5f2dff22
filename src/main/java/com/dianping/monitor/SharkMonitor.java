package com.dianping.monitor;

/**
 * Holder of the network quality figures reported with a shark request.
 */
public final class SharkMonitor {
    private SharkMonitor() {
    }

    public static final class SharkMetrics {
        public int httpRtt;
        public int tcpRtt;
        public int throughput;
        public int netQuality;

        @Override
        public String toString() {
            return "{\"httpRtt\":" + httpRtt + ",\"tcpRtt\":" + tcpRtt + ",\"throughput\":" + throughput
                    + ",\"netQuality\":" + netQuality + "}";
        }
    }
}
