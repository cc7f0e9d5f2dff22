/*
 * Immutable record pairing the fields LogNode exposes (cid, bid, entry time, map, bundle id and
 * version) with those of HeadRuleNode (rule id, type, interval, lab list). The list and map are
 * held as passed, not copied.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.node;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class NodeElement {

    final private String cid;

    final private String ruleId;

    final private long enterTime;

    final private String ruleType;

    final private double intervalTime;

    final private List<String> lab;

    final private Map<String, Object> map;

    private final String bundleId;

    private final String bundleVersion;

    private final String bid;

    /**
     * The argument order differs from the field order, with bid second. Since most arguments are
     * Strings, swapping two of them compiles silently, so match each position to this signature.
     */
    public NodeElement(String cid, String bid, String ruleId, String ruleType, long enterTime, double intervalTime, List<String> lab, Map<String, Object> map, String bundleId, String bundleVersion) {
        this.cid = cid;
        this.bid = bid;
        this.ruleId = ruleId;
        this.ruleType = ruleType;
        this.enterTime = enterTime;
        this.intervalTime = intervalTime;
        this.lab = lab;
        this.map = map;
        this.bundleId = bundleId;
        this.bundleVersion = bundleVersion;
    }

    public String getBid() {
        return bid;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public String getCid() {
        return cid;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public double getIntervalTime() {
        return intervalTime;
    }

    public List<String> getLab() {
        return lab;
    }

    /**
     * Returns the map passed in, which may be null because no check is made here.
     */
    public Map<String, Object> getMachMap() {
        return map;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getRuleType() {
        return ruleType;
    }


}
