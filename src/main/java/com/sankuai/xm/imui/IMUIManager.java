package com.sankuai.xm.imui;

/**
 * ImMessageUi under the name some pages use.
 */
public final class IMUIManager {
    private IMUIManager() {
    }

    public static ImMessageUi getInstance() {
        return ImMessageUi.getInstance();
    }
}
