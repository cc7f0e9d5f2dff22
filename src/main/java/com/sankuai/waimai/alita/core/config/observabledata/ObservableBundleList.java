package com.sankuai.waimai.alita.core.config.observabledata;

public class ObservableBundleList {
    private java.util.concurrent.CopyOnWriteArrayList added;
    private java.util.concurrent.CopyOnWriteArrayList removed;

    public java.util.concurrent.CopyOnWriteArrayList getAdded() {
        return added;
    }

    public java.util.concurrent.CopyOnWriteArrayList getRemoved() {
        return removed;
    }
}
