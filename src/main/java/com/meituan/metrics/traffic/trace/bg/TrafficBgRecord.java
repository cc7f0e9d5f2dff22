package com.meituan.metrics.traffic.trace.bg;

import java.util.Objects;

/** A record seen as background traffic: address, channel, business and whether it plays on; a map key. */
public class TrafficBgRecord {
    public String url;
    public String channel;
    public String business;
    public boolean enableBgPlay;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrafficBgRecord)) {
            return false;
        }
        TrafficBgRecord that = (TrafficBgRecord) o;
        return enableBgPlay == that.enableBgPlay && Objects.equals(url, that.url)
                && Objects.equals(channel, that.channel) && Objects.equals(business, that.business);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, channel, business, enableBgPlay);
    }

    @Override
    public String toString() {
        return "TrafficBgRecord{url=" + url + ", channel=" + channel + ", business=" + business
                + ", enableBgPlay=" + enableBgPlay + "}";
    }
}
