package com.meituan.msi.bean;

/**
 * An event sent from the native side to the front end: its name, the scope it belongs to, and
 * its data.
 */
public class BroadcastEvent {
    public final String name;
    public final String scope;
    public final Object data;

    public BroadcastEvent(String name, String scope, Object data) {
        this.name = name;
        this.scope = scope;
        this.data = data;
    }
}
