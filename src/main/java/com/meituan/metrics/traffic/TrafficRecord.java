package com.meituan.metrics.traffic;

import com.meituan.metrics.traffic.trace.bg.TrafficBgRecord;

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
        TrafficBgRecord record = new TrafficBgRecord();
        record.url = url;
        record.channel = channel;
        record.business = biz;
        record.enableBgPlay = !(bg instanceof Boolean) || (Boolean) bg;
        return record;
    }

    @Override
    public String toString() {
        return "TrafficRecord{key=" + key + ", channel=" + channel + ", url=" + url + ", tx=" + txBytes + ", rx=" + rxBytes
                + (mtLive != null ? ", live=" + mtLive.liveType : "") + "}";
    }
}
