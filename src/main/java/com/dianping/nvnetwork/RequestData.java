/*
 * Mutable record of one request: url, type, retry and state counters, a compression flag, headers,
 * body and timing values; state starts at 0.
 */
package com.dianping.nvnetwork;

import org.json.JSONObject;

public final class RequestData {
    public String url;
    public int type;
    public int retryCount;
    public int state;
    public boolean compressed;
    public JSONObject headersJson;
    public byte[] body;
    public long createTime;
    public long sendTime;
    public long connectTime;
    public long receiveTime;
    public long timeout;

    public RequestData() {
        this.state = 0;
    }
}
