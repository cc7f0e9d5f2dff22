/*
 * Immutable record of one connection's measurements, exported either as an insertion-ordered map
 * with snake_case keys or as a readable string.
 */
package com.dianping.nvnetwork;

import java.util.LinkedHashMap;

public final class ScoreMonitor {
    public final String connId;
    public final int rtt;
    public final int ackTime;
    public final int rate;
    public final int reqCnt;
    public final int connReqTotal;
    public final int connCount;

    /**
     * The seven arguments are stored as given, with no range or null checks.
     */
    public ScoreMonitor(String connId, int rtt, int ackTime, int rate, int reqCnt, int connReqTotal, int connCount) {
        this.connId = connId;
        this.rtt = rtt;
        this.ackTime = ackTime;
        this.rate = rate;
        this.reqCnt = reqCnt;
        this.connReqTotal = connReqTotal;
        this.connCount = connCount;
    }

    /**
     * LinkedHashMap keeps the keys in the order written here, so the exported field order is
     * fixed; the ints are boxed, and connId may be null.
     */
    public final LinkedHashMap toMap() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("conn_id", this.connId);
        map.put("rtt", Integer.valueOf(this.rtt));
        map.put("ack_time", Integer.valueOf(this.ackTime));
        map.put("rate", Integer.valueOf(this.rate));
        map.put("req_cnt", Integer.valueOf(this.reqCnt));
        map.put("conn_req_total", Integer.valueOf(this.connReqTotal));
        map.put("conn_count", Integer.valueOf(this.connCount));
        return map;
    }

    /**
     * Quotes connId but prints the numbers bare; a null connId prints as 'null'.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScoreMonitor{connId='");
        sb.append(this.connId);
        sb.append('\'');
        sb.append(", rtt=");
        sb.append(this.rtt);
        sb.append(", ackTime=");
        sb.append(this.ackTime);
        sb.append(", rate=");
        sb.append(this.rate);
        sb.append(", reqCnt=");
        sb.append(this.reqCnt);
        sb.append(", connReqTotal=");
        sb.append(this.connReqTotal);
        sb.append(", connCount=");
        sb.append(this.connCount);
        sb.append('}');
        return sb.toString();
    }
}
