/*
 * Holds the category, action, label and params of one model event, read field by field by
 * MapStatistics.writeModelClick and writeModelView; params is stored by reference.
 */
package com.sankuai.meituan.mapfoundation.datacollector;

import java.util.HashMap;

public final class ModelEvent {
    public final String action;
    public final String category;
    public final String label;
    public final HashMap params;

    public ModelEvent(String category, String action, String label, HashMap params) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.params = params;
    }
}
