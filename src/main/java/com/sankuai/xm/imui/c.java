package com.sankuai.xm.imui;

/**
 * ImMessageUi under its minified name.
 */
public final class c {
    private c() {
    }

    public static ImMessageUi I() {
        return ImMessageUi.getInstance();
    }
}
