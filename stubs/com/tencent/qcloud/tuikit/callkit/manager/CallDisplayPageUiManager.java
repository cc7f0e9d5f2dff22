// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the page look (the
// adapter's CallDisplayPageUi) that the next incoming call page uses.
package com.tencent.qcloud.tuikit.callkit.manager;

public final class CallDisplayPageUiManager {
    private static volatile Object currentDisplayPageUi;

    private CallDisplayPageUiManager() {
    }

    public static void setCurrentDisplayPageUi(Object displayPageUi) {
        currentDisplayPageUi = displayPageUi;
    }
}
