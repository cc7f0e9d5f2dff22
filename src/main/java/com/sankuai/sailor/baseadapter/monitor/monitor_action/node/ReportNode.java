/*
 * Immutable report record for one rule, holding start and end cids, lx strings, bundle ids and
 * versions, plus the rule id, type, extra text, an int match and a double cost time. getMatch and
 * getCostTime return those numbers as text, and every other getter returns its stored String.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.node;

import androidx.annotation.Keep;

@Keep
public class ReportNode {


    private final int match;

    private final String startCid;

    private final String endCid;

    private final String startLx;

    private final String endLx;

    private final String ruleId;

    private final String ruleType;

    private final String extra;

    private final double costTime;

    private final String startBdId;

    private final String startBdVersion;

    private final String endBdId;

    private final String endBdVersion;

    /**
     * Thirteen positional arguments, eleven of them Strings, so the order must match this
     * signature exactly. startBdName and endBdName are stored as startBdId and endBdId.
     */
    public ReportNode(int match, String startCid, String endCid, String startLx, String endLx, String ruleId, String ruleType, String extra, double costTime, String startBdName, String startBdVersion, String endBdName, String endBdVersion) {
        this.match = match;
        this.startCid = startCid;
        this.endCid = endCid;
        this.startLx = startLx;
        this.endLx = endLx;
        this.ruleId = ruleId;
        this.ruleType = ruleType;
        this.extra = extra;
        this.costTime = costTime;
        this.startBdId = startBdName;
        this.startBdVersion = startBdVersion;
        this.endBdId = endBdName;
        this.endBdVersion = endBdVersion;
    }

    /**
     * String.valueOf on the double keeps a decimal part: 2 gives "2.0" and 1.5 gives "1.5".
     */
    public String getCostTime() {
        return String.valueOf(costTime);
    }

    public String getEndBdId() {
        return endBdId;
    }

    public String getEndBdVersion() {
        return endBdVersion;
    }

    public String getEndCid() {
        return endCid;
    }

    public String getEndLx() {
        return endLx;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The int match becomes plain digits, so 1 gives "1".
     */
    public String getMatch() {
        return String.valueOf(match);
    }


    public String getRuleId() {
        return ruleId;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getStartBdId() {
        return startBdId;
    }

    public String getStartBdVersion() {
        return startBdVersion;
    }

    public String getStartCid() {
        return startCid;
    }

    public String getStartLx() {
        return startLx;
    }

    /**
     * The startBdName and endBdName labels print the startBdId and endBdId fields.
     */
    @Override
    public String toString() {
        return "ReportNode{" +
                "match=" + match +
                ", startCid='" + startCid + endCid + '\'' +
                ", startLx='" + startLx + '\'' +
                ", endLx='" + endLx + '\'' +
                ", ruleId='" + ruleId + '\'' +
                ", ruleType='" + ruleType + '\'' +
                ", extra='" + extra + '\'' +
                ", costTime=" + costTime +
                ", startBdName='" + startBdId + '\'' +
                ", startBdVersion='" + startBdVersion + '\'' +
                ", endBdName='" + endBdId + '\'' +
                ", endBdVersion='" + endBdVersion;
    }
}
