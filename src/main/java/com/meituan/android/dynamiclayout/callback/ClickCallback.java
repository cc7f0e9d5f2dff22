package com.meituan.android.dynamiclayout.callback;

/**
 * What a click on a template node carries: the node's key, its click action and its click data.
 */
public class ClickCallback {
    public String key;
    public String value;
    public String tag;

    public ClickCallback() {
    }

    public ClickCallback(String key, String value, String tag) {
        this.key = key;
        this.value = value;
        this.tag = tag;
    }
}
