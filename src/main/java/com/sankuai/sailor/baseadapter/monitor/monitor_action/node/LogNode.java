/*
 * One log entry: cid, bid, entry time and a field map from which the bundle id and version are
 * read. The constructor swaps a null map for an empty HashMap, so lookups never meet a null map.
 * getMachMap hands back that live map.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.node;

import androidx.annotation.Keep;

import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LogNode {

    final private String cid;

    final private String bid;

    final private long enterTime;

    final private Map<String, Object> map;

    private static final String CUSTOM = "custom";

    private static final String BUNDLE_ID = "";

    private static final String BUNDLE_VERSION = "";

    public LogNode(String cid, String bid, long enterTime, Map<String, Object> map) {
        this.cid = cid;
        this.bid = bid;
        this.enterTime = enterTime;
        if(map == null){
        	this.map = new HashMap<>(); 
        }else {
        	this.map = map;
		}
    }



    /**
     * A String stored directly under key wins. If key has no value and the map has a custom entry
     * that is a Gson LinkedTreeMap, that nested map is read instead, so {custom={k=v}} gives v for
     * k. A non-null, non-String value stops the search with null, and a failed cast in the nested
     * lookup is caught and also gives null.
     */
    private String getBundleValue(String key) {
        try {
            Object o = map.get(key);
            if (o instanceof String) {
                return (String) o;
            }
            if (o == null && map.containsKey(CUSTOM)) {
                Object cus = map.get(CUSTOM);
                if (cus instanceof LinkedTreeMap) {
                    return (String) ((LinkedTreeMap) cus).get(key);
                }
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    public String getBid() {
        return bid;
    }

    public String getBundleId() {
        return getBundleValue(BUNDLE_ID);
    }

    public String getBundleVersion() {
        return getBundleValue(BUNDLE_VERSION);
    }

    public String getCid() {
        return cid;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public Map<String, Object> getMachMap() {
        return map;
    }

    @Override
    public String toString() {
        return "LogNode{" +
                "cid='" + cid +  bid + '\'' +
                ", enterTime=" + enterTime +
                ", map=" + map +
                '}';
    }
}
