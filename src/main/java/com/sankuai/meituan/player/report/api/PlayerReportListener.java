/*
 * Callback surface for player lifecycle and reporting events: app foreground and background,
 * player create, prepare, start, pause, seek and destroy, plus free-form step stats and
 * timestamps.
 */
package com.sankuai.meituan.player.report.api;

import android.os.Bundle;

import java.util.Map;

public interface PlayerReportListener {

    void onAppBackground();

    void onAppForeground();

    void onPlayerConfigUpdate(Object player, Object heraConfig);

    void onPlayerCreate(Object player, Object args);

    void onPlayerDestroy(Object player);

    void onPlayerDownloadInfoCall(Object player, Object downloadInfo);

    void onPlayerEvent(Object player, int eventType, Bundle bundle);

    void onPlayerPause(Object player);

    void onPlayerPrepare(Object player, String url);

    void onPlayerSeek(Object player);

    void onPlayerStart(Object player, String url);

    /**
     * MTVodReportHandlerUtils calls this with the log text under MTVOD_REPORTER_LOG in stats and
     * an empty tags map.
     */
    void onPlayerStep(Object player, Map<String, Object> stats, Map<String, Object> tags);

    void onPlayerStepV(Object player, Map<String, Object> stats, Map<String, Object> tags);

    void onPlayerStepTimeStamp(Object player, String event, long timestamp);

    /**
     * Returns a tag string for the given player; callers own how it is used.
     */
    String getVodTintTags(Object player);
}
