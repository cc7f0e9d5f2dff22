package com.android.meituan.multiprocess;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;
import com.meituan.android.recce.views.base.uimanager.DisplayMetricsHolder;
import com.sankuai.kmp.scan.ScanBridge;
import com.sankuai.kmp.scan.ScanHandler;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.PlayerInfo;
import com.sankuai.meituan.player.vodlibrary.SourceInfo;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.waimai.mach.common.MachEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import rx.functions.Action1;

/**
 * As an Action1, call logs the received object as a throwable.
 */
public final class PlayerUtils implements Action1 {
    public PlayerUtils() {
    }

    /**
     * The int is ignored.
     */
    public PlayerUtils(int unused) {
    }

    /**
     * The same reference, including two nulls, compares as 0. A null left side negates the right
     * side's compareTo(null), so that compareTo must accept null.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -comparable2.compareTo(null);
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Arguments are pairs (a1, b1, a2, b2, ...). The first pair whose members differ by reference
     * decides. Example: compareAll("a", "a", 2, 5) compares 2 with 5 and returns a negative
     * number. No arguments returns 0, and an odd count throws.
     */
    public static int compareAll(Comparable... comparableArr) {
        if (comparableArr.length == 0) {
            return 0;
        }
        if (comparableArr.length % 2 != 0) {
            throw new IllegalArgumentException("The number of params must be even.");
        }
        for (int i = 0; i < comparableArr.length; i += 2) {
            Comparable comparable = comparableArr[i];
            Comparable comparable2 = comparableArr[i + 1];
            if (comparable != comparable2) {
                return compareNullable(comparable, comparable2);
            }
        }
        return 0;
    }

    /**
     * True when both are null or a.equals(b) holds.
     */
    public static boolean equalsSafe(Object a, String b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * The result depends on argument order, and nulls are allowed.
     */
    public static int hashAll(Object... objArr) {
        return Arrays.hashCode(objArr);
    }

    public static void stopScan() {
        ScanBridge.scanner.stop(ScanHandler.instance);
    }

    /**
     * Always returns false, whatever the flush does.
     */
    public static boolean flushAnalysis() {
        DataAnalysisManager.getInstance().fallbackToCallback();
        return false;
    }

    public static void flushMach() {
        MachEnvironment.getInstance().isLocalMode();
    }

    // reads TextView's private listener list through reflection
    public static Object getListeners(EditText editText) {
        // A null editText or any reflection failure, such as a missing field, yields null.
        if (editText != null && !TextUtils.isEmpty("mListeners")) {
            try {
                Field declaredField = TextView.class.getDeclaredField("mListeners");
                declaredField.setAccessible(true);
                return declaredField.get(editText);
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    public static void handleError(Exception e) {
        flushAnalysis();
    }

    /**
     * Divides by density. At density 3.0, 90 px gives 30 dp.
     */
    public static float pxToDp(float px) {
        return px / DisplayMetricsHolder.getScreenDisplayMetrics().density;
    }

    @Override
    public final void call(Object obj) {
        // obj must be a Throwable, or the cast throws.
        TunnelLogger.logFormattedThrowable("PushUtil", "startDevicePushService failure", (Throwable) obj);
    }

    public static float dpToPxValue(double d) {
        return dpToPx((float) d);
    }

    public static float dpToPx(float f) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is multiplied by density. At 2.75,
        // 10 dp gives 27.5 px.
        return TypedValue.applyDimension(1, f, DisplayMetricsHolder.getScreenDisplayMetrics());
    }

    /**
     * NaN fails the cap check, so this is 22 times scaledDensity with no limit.
     */
    public static float defaultFontSize() {
        return fontSizeToPx(22.0f, Float.NaN);
    }

    /**
     * Example: with density 2, scaledDensity 3 and a max of 1.2, 16 gives 16 × 2 × 1.2 = 38.4
     * rather than 48. A max below 1, or NaN, is ignored.
     */
    public static float fontSizeToPx(float fontSize, float maxFontScale) {
        DisplayMetrics windowDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        float scaledDensity = windowDisplayMetrics.scaledDensity;
        float density = windowDisplayMetrics.density;
        // the font scale is capped only by a limit of at least 1 that is below the system font scale
        if (maxFontScale >= 1.0f && maxFontScale < scaledDensity / density) {
            return fontSize * (density * maxFontScale);
        }
        return fontSize * scaledDensity;
    }

    public static SourceInfo toVodDownloadInfo(KSMediaPlayerDownloadInfo ksPlayerDownloadInfo, MTVodPlayerConstants.SourceFileType type) {
        SourceInfo sourceInfo = new SourceInfo();
        // A null info yields an empty SourceInfo, never null.
        if (ksPlayerDownloadInfo == null) {
            return sourceInfo;
        }
        sourceInfo.url = ksPlayerDownloadInfo.uri;
        sourceInfo.title = ksPlayerDownloadInfo.ip;
        sourceInfo.format = ksPlayerDownloadInfo.host;
        sourceInfo.startTime = ksPlayerDownloadInfo.totalBytes;
        sourceInfo.endTime = ksPlayerDownloadInfo.downloadBytes;
        sourceInfo.fileSize = ksPlayerDownloadInfo.timeCost;
        sourceInfo.fileType = type;
        return sourceInfo;
    }

    public static PlayerInfo toVodDebugInfo(KSMediaPlayerDebugInfo local) {
        PlayerInfo playerInfo = new PlayerInfo();
        String version = local.version;
        playerInfo.videoCodec = local.videoCodec;
        playerInfo.width = local.width;
        playerInfo.height = local.height;
        playerInfo.metaFps = local.metaFps;
        playerInfo.host = local.host;
        playerInfo.ip = local.ip;
        playerInfo.videoBitrate = local.videoBitrate;
        playerInfo.audioBitrate = local.audioBitrate;
        playerInfo.dropFrame = local.dropFrame;
        playerInfo.videoRenderDroppedFrame = local.videoRenderDroppedFrame;
        playerInfo.decodeDroppedFrame = local.decodeDroppedFrame;
        playerInfo.totalCostFirstScreen = local.totalCostFirstScreen;
        playerInfo.totalCostFirstForceScreen = local.totalCostFirstForceScreen;
        playerInfo.firstScreenCostDnsAnalyze = local.firstScreenCostDnsAnalyze;
        playerInfo.firstScreenCostHTTPConnect = local.firstScreenCostHTTPConnect;
        playerInfo.firstScreenCostOpenInput = local.firstScreenCostOpenInput;
        playerInfo.firstScreenCostFindStreamInfo = local.firstScreenCostFindStreamInfo;
        playerInfo.firstScreenCostDecodeFirstFrame = local.firstScreenCostDecodeFirstFrame;
        playerInfo.firstScreenTimeHttpFstData = local.firstScreenTimeHttpFstData;
        playerInfo.firstScreenTimePktReceive = local.firstScreenTimePktReceive;
        playerInfo.stepCostFirstFrameRender = local.stepCostFirstFrameRender;
        playerInfo.firstScreenTimeCodecOpen = local.firstScreenTimeCodecOpen;
        playerInfo.firstScreenTimeWaitForPlay = local.firstScreenTimeWaitForPlay;
        playerInfo.firstScreenTimePreDecode = local.firstScreenTimePreDecode;
        playerInfo.vppBeforeSinkPrepare = local.vppBeforeSinkPrepare;
        playerInfo.vppSinkPrepare = local.vppSinkPrepare;
        playerInfo.vppSinkMarkCur = local.vppSinkMarkCur;
        playerInfo.vppFramePrepare = local.vppFramePrepare;
        playerInfo.vppFrameRender = local.vppFrameRender;
        playerInfo.vppFramePresent = local.vppFramePresent;
        playerInfo.localCacheSize = (int) local.localCacheSize;
        playerInfo.videoRenderBytes = local.videoRenderBytes;
        playerInfo.videoRenderRealBytes = local.videoRenderRealBytes;
        playerInfo.tsFirstFrameForceScreen = local.tsFirstFrameForceScreen;
        playerInfo.tsFirstFrameDecoded = local.tsFirstFrameDecoded;
        playerInfo.cronetState = local.cronetState;
        playerInfo.avgOrigVolume = local.avgOrigVolume;
        playerInfo.avgAudioGainVolume = local.avgAudioGainVolume;
        playerInfo.avgAudioGainProcessCost = local.avgAudioGainProcessCost;
        playerInfo.hotFixInfo = local.hotFixInfo;
        // A null hotFixInfo becomes an empty string, so readers need no null check. local itself
        // must not be null.
        if (playerInfo.hotFixInfo == null) {
            playerInfo.hotFixInfo = "";
        }
        return playerInfo;
    }

    public void logEvent(String event, String param) {
        Logger.log(event, param);
    }
}
