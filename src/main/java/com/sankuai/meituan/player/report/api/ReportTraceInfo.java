/*
 * Holds trace fields for one report and serializes them to a JSON string with fixed keys traceID,
 * host, groupname, bid, isColdCard and channelSource.
 */
package com.sankuai.meituan.player.report.api;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ReportTraceInfo {

    public String bid;
    public boolean coldCard;
    public String groupName;
    public String host;
    public String channelSource;
    public String traceId;

    /**
     * Example: groupName null, bid "x" gives "groupname":"" and "bid":"x"; a null traceId or host
     * leaves that key out, since org.json put with a null value removes the key.
     */
    public String toJson() {
        String result = "";
        try {
            JSONObject info = new JSONObject();
            info.put("traceID", this.traceId);
            info.put("host", this.host);
            // Empty or null group name, bid and channel source are written as "" so those keys are
            // always present, unlike traceID and host.
            String groupNameValue = TextUtils.isEmpty(this.groupName) ? "" : this.groupName;
            info.put("groupname", groupNameValue);
            String bidValue = TextUtils.isEmpty(this.bid) ? "" : this.bid;
            info.put("bid", bidValue);
            info.put("isColdCard", this.coldCard);
            String channelSourceValue = TextUtils.isEmpty(this.channelSource) ? "" : this.channelSource;
            info.put("channelSource", channelSourceValue);
            result = info.toString();
        } catch (Exception e) {
        }
        // Any JSON failure is swallowed and yields the empty string rather than partial output.
        return result;
    }
}
