/*
 * Receives player lifecycle and app-state callbacks and forwards each to the VodPlayReporter kept
 * for that player in PlayerReportRegistry. Because reporterFor creates a reporter for any non-null
 * player it has not seen, every lookup here also registers the player, even in callbacks that
 * ignore the result. A player's session is reset on create and flushed on destroy, and a reset
 * moves its reporter to the new player object. The background flag is static and shared by all
 * players.
 */
package com.sankuai.meituan.player.report;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.sankuai.meituan.player.report.api.PlayerReportListener;

import java.util.Map;

@Keep
public class MTVodReportEventManager implements PlayerReportListener {

    /**
     * Shared by all players; CoreDeviceInfoMap reads it while building each report and reports it
     * as 1 or 0.
     */
    private static boolean sIsBackground = false;

    public static boolean isBackground() {
        return sIsBackground;
    }

    @Override
    public void onPlayerCreate(Object playerInstance, Object dataSource) {
        PlayerReportRegistry.register(playerInstance);
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.resetSession(dataSource);
        }
    }

    @Override
    public void onPlayerPrepare(Object playerInstance, String url) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.onSetDataSource(url);
        }
    }

    public void onPlayerProtocol(Object playerInstance) {
        PlayerReportRegistry.reporterFor(playerInstance);
    }

    /**
     * A disappear callback is forwarded to the reporter's onPlayReady.
     */
    public void onPlayerDisappear(Object playerInstance) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.onPlayReady();
        }
    }

    @Override
    public void onPlayerStart(Object playerInstance, String url) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.onStartPlay(url);
        }
    }

    @Override
    public void onPlayerSeek(Object playerInstance) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.onPause();
        }
    }

    @Override
    public void onPlayerPause(Object playerInstance) {
        PlayerReportRegistry.reporterFor(playerInstance);
    }

    @Override
    public void onPlayerStep(Object playerInstance, Map<String, Object> map, Map<String, Object> map2) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.reportDetailed(map, map2);
        }
    }

    @Override
    public void onPlayerStepV(Object playerInstance, Map<String, Object> map, Map<String, Object> map2) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.reportStatistic(map, map2);
        }
    }

    @Override
    public void onPlayerDestroy(Object playerInstance) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.flushSession();
        }
        PlayerReportRegistry.unregister(playerInstance);
    }

    /**
     * Moves the reporter to the new player object; a null new player just drops the old entry, as
     * PlayerReportRegistry.transfer shows.
     */
    public void onPlayerReset(Object oldPlayer, Object anotherPlayer) {
        PlayerReportRegistry.transfer(oldPlayer, anotherPlayer);
    }

    @Override
    public void onAppForeground() {
        sIsBackground = false;
    }

    @Override
    public void onAppBackground() {
        sIsBackground = true;
    }

    /**
     * This Map overload only looks the player up; the Bundle overload below is the one that
     * dispatches the event to the reporter.
     */
    public void onPlayerEvent(Object playerInstance, int eventId, Map<String, Object> extraInfo) {
        PlayerReportRegistry.reporterFor(playerInstance);
    }

    @Override
    public void onPlayerEvent(Object playerInstance, int eventId, Bundle extraInfo) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.dispatchEvent(eventId, extraInfo);
        }
    }

    public void onPlayerRealError(Object playerInstance, Bundle data) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.handleErrorEvent(data);
        }
    }

    public void onPlayerExtraUpdate(Object playerInstance, Map<String, String> extraData) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.putExtraStats(extraData);
        }
    }

    @Override
    public void onPlayerStepTimeStamp(Object playerInstance, String key, long timeStamp) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.recordTimestamp(timeStamp, key);
        }
    }

    @Override
    public void onPlayerConfigUpdate(Object playerInstance, Object bizInfo) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.setBizInfo(bizInfo);
        }
    }

    @Override
    public void onPlayerDownloadInfoCall(Object playerInstance, Object bizInfo) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        if (reporter != null) {
            reporter.updateSourceInfo(bizInfo);
        }
    }

    @Override
    public String getVodTintTags(Object playerInstance) {
        VodPlayReporter reporter = PlayerReportRegistry.reporterFor(playerInstance);
        return reporter != null ? reporter.buildTraceReport() : null;
    }

    /**
     * Builds a reporter with no player and never registers it, so it exists only for this call and
     * does not change the player count.
     */
    public void onPreloadPlayerDownloadInfoCall(String url, String extra, Object bizInfo) {
        VodPlayReporter reporter = new VodPlayReporter(null);
        reporter.setUrl(url);
        reporter.setBusinessId(extra);
        reporter.reportPlayerState(bizInfo);
    }
}
