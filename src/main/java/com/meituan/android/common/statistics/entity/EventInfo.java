package com.meituan.android.common.statistics.entity;

import java.util.Map;

/**
 * One analytics event: its kind, page (cid), element (bid) and values.
 */
public class EventInfo {
    public EventName nm;
    public String event_type;
    public String val_bid;
    public String val_cid;
    public Map<String, Object> val_lab;
    public int index;
}
