package com.meituan.metrics.traffic;

import java.util.Map;

/**
 * The bytes that one request or stream moved, with where it went and for which business.
 */
public class TrafficRecord {
    public String key;
    public String url;
    public String channel;
    public String businessName;
    public long txBytes;
    public long rxBytes;
    public Map<String, Object> extraMap;
    private Detail detail;
    private MTLive mtLive;
    private business business;

    /** How the request travelled. */
    public static class Detail {
        public String networkTunnel;
    }

    /** The live stream that a record of live traffic belongs to. */
    public static class MTLive {
        public String streamUrl;
        public String liveType;
        public String resolution;
    }

    /** The business that a record belongs to. */
    public static class business {
        public String categoryId;
        public String bizName;

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }
    }

    /** The record as background traffic: address, channel, business, and whether it plays on. */
    public static class TrafficBgRecord {
        public final String url;
        public final String channel;
        public final String business;
        public final boolean enableBgPlay;

        TrafficBgRecord(String url, String channel, String business, boolean enableBgPlay) {
            this.url = url;
            this.channel = channel;
            this.business = business;
            this.enableBgPlay = enableBgPlay;
        }
    }

    public TrafficRecord(String key) {
        this.key = key;
    }

    public TrafficRecord(String key, String channel, String url, long txBytes, long rxBytes, Map<String, Object> extraMap) {
        this.key = key;
        this.channel = channel;
        this.url = url;
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
        this.extraMap = extraMap;
    }

    public String getUrl() {
        return url;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setMtLive(MTLive mtLive) {
        this.mtLive = mtLive;
    }

    public void setBusiness(business business) {
        this.business = business;
    }

    /** The background view of the record; play on in the background unless the extras say no. */
    public TrafficBgRecord getTrafficBgRecord() {
        Object bg = extraMap == null ? null : extraMap.get("enableBgPlay");
        String biz = business != null && business.bizName != null ? business.bizName : businessName;
        return new TrafficBgRecord(url, channel, biz, !(bg instanceof Boolean) || (Boolean) bg);
    }

    @Override
    public String toString() {
        return "TrafficRecord{key=" + key + ", channel=" + channel + ", url=" + url + ", tx=" + txBytes + ", rx=" + rxBytes
                + (mtLive != null ? ", live=" + mtLive.liveType : "") + "}";
    }
}
