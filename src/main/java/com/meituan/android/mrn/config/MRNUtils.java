/*
 * Gathers static helpers used across the module: error-key and error-message building, server
 * time, data-service setup, and feature switches read from the remote config with per-key
 * defaults. Instances also act as a text-replace provider that stays switched off, and as the
 * receiver of area-outline download results. Those results are parsed, checked, stored in
 * AreaOutlineManager and written to the cache directory.
 */
package com.meituan.android.mrn.config;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.dianping.dataservice.mapi.MApiListener;
import com.dianping.sdk.pike.PikeUtils;
import com.google.gson.Gson;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.mapsdk.internal.AreaOutlineManager;
import com.sankuai.meituan.mapsdk.outlinecore.outline.Geometry;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.rallavik.android.i18n.client.manager.TextReplaceProvider;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class MRNUtils implements TextReplaceProvider {

    public MRNUtils() {
    }

    public MRNUtils(int unused) {
    }

    public static String playErrorKey(int what, int extra) {
        return androidx.appcompat.app.a_2.e(what, extra, "play_error__what", "_extra");
    }

    public static long getServerTime() {
        return SntpClock.e();
    }

    @SuppressWarnings("SameReturnValue")
    public static MApiListener initDataService(ContextWrapper contextWrapper) {
        // Creates the config holder and runs NetworkConfig.init before returning; the result is
        // always null and contextWrapper is not used.
        ConfigHolder.getInstance();
        NetworkConfig.getInstance().init();
        return null;
    }

    /**
     * Together with the null region and the empty rule list, this keeps text replacement off for
     * this provider.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public String getRegion() {
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public List getTextReplaceRules() {
        return Collections.emptyList();
    }

    public static String buildErrorMessage(String message, StackTraceElement[] trace, Throwable cause) {
        // Sections are added in a fixed order: message, first stack frame, then cause. Each
        // section is skipped when its input is empty or null, so all three absent gives "". A
        // 3-frame trace alone gives "StackTrace:" + trace[0] + "\r\n", and the cause part ends
        // without a line break.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            androidx.concurrent.futures.a_2.b(builder, "Message:", message, "\r\n");
        }
        if (trace != null && trace.length != 0) {
            builder.append("StackTrace:").append(trace[0]).append("\r\n");
        }
        if (cause != null) {
            builder.append("Cause mesage:").append(cause.toString());
        }
        return builder.toString();
    }

    public static boolean isFixInnerUrlConverterEnabled() {
        // Each switch has two fallbacks, one for a missing config and one passed to optBoolean for
        // a missing key; here they differ, so no config gives false but a config lacking the key
        // gives true.
        return HornConfigManager.getInstance().getHornAllConfig() != null ?
                HornConfigManager.getInstance().getHornAllConfig().optBoolean("key_fix_inner_url_converter", true) :
                false;
    }

    public static boolean isMarketingWakeupAppMergeMediaArgs() {
        // Both fallbacks are false, so only an explicit true turns this on.
        return HornConfigManager.getInstance().getHornAllConfig() != null ?
                HornConfigManager.getInstance().getHornAllConfig().optBoolean("MarketingWakeupAppMergeMediaArgs", false) :
                false;
    }

    public static boolean isTrafficHavenJumpAddParams() {
        // Both fallbacks are true, so only an explicit false turns this off.
        return HornConfigManager.getInstance().getHornAllConfig() != null ?
                HornConfigManager.getInstance().getHornAllConfig().optBoolean("key_traffic_haven_jump_add_params", true) :
                true;
    }

    public static boolean isUnifiedHavenJumpEnabled() {
        // Same pattern as the first switch: false with no config, true when the config lacks the
        // key.
        return HornConfigManager.getInstance().getHornAllConfig() != null ?
                HornConfigManager.getInstance().getHornAllConfig().optBoolean("key_kdoe_enable_unified_haven_jump", true) :
                false;
    }

    public void onOutlineDownloadSuccess(Object result) {
        // result must be a String, or the cast throws ClassCastException before anything is
        // logged.
        String content = (String) result;
        AreaOutlineManager.log(4, "Area downloadOutlineConfigFile onSuccess.");
        // Null or empty content stops here and leaves the current outline untouched.
        if (TextUtils.isEmpty(content)) {
            AreaOutlineManager.log(5, "Area downloadOutlineConfigFile return null, return.");
            return;
        }
        Geometry geometry;
        Gson gson = new Gson();
        try {
            geometry = gson.fromJson(content, Geometry.class);
        } catch (Exception e) {
            AreaOutlineManager.logError("Area downloadOutlineConfigFile error: parse json error.");
            geometry = AreaOutlineManager.parseGeometry(content);
        }
        // Version, mainland and Taiwan data must all be present; if any is missing, the download
        // is rejected and the previous outline stays in place.
        boolean invalidate = geometry == null
                || geometry.getVersion() == null
                || geometry.getMainlands() == null
                || geometry.getTaiwan() == null;
        if (invalidate) {
            AreaOutlineManager.logError("Area downloadOutlineConfigFile error: outline info invalidate.");
        } else {
            // The in-memory outline is replaced before the file write is started.
            AreaOutlineManager.outlineInfo = geometry;
            AreaOutlineManager.log(4, "Area downloadOutlineConfigFile() outLineInfo update to version: "
                    + AreaOutlineManager.outlineInfo.getVersion());
            // The raw downloaded text, not a re-serialized geometry, is written to
            // map_config/outline/outline.json under the map_sdk cache folder.
            File file = PikeUtils.getFileUnderCacheDir("map_sdk", "map_config/outline/outline.json");
            String svgPath = file.getAbsolutePath();
            synchronized (AreaOutlineManager.class) {
                new AreaOutlineManager.WriteFileTask().execute(new String[]{content, svgPath});
            }
        }
    }

    public void onOutlineDownloadFailed(Exception ex) {
        AreaOutlineManager.logError("Area downloadOutlineConfigFile onFailed:" + ex);
    }
}
