package com.google.mlkit.vision.text.internal;

import com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils;

import java.util.HashMap;

/**
 * The app's player reports that the minified build put under this ML Kit name: a step of a player
 * (l) and a step with its values (k), both to the player's report listener.
 */
public final class m {

    private m() {
    }

    public static void l(Object player, String event) {
        MTVodReportHandlerUtils.reportLog(player, event);
    }

    public static void k(Object player, String event, HashMap values) {
        MTVodReportHandlerUtils.reportLogWithExtras(player, event, values);
    }
}
