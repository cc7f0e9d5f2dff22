/*
 * Holds the IM SDK's static configuration and a lookup from channel name to numeric channel id.
 * buildChannelIdMap parses a list of id strings into a new map and then assigns it to the volatile
 * field in one step. Readers in getChannelId therefore see either the old map or the finished new
 * one, never a half-built map. getChannelId returns -1 until a list with at least one recognised
 * id has been built.
 */
package com.sankuai.sailor.oversea.im.constant;

import androidx.browser.trusted.h;
import androidx.camera.core.c;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.datatransport.runtime.dagger.internal.d;
import com.dianping.codelog.Utils.UtilsHelper;
import com.sankuai.sailor.oversea.im.init.UploadPhotoConfig;
import com.sankuai.sailor.task.ImInitConfig;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelIdRegistry {
    /**
     * Never mutated in place; each build swaps in a whole new map.
     */
    public static volatile ConcurrentHashMap<IMChannelName, Short> channelIdMap = new ConcurrentHashMap<>();
    public static short appId;
    public static short groupId;
    public static int componentId;
    public static String appName;
    public static String appKey;
    public static ImInitConfig imConfig;
    public static UploadPhotoConfig imUploadPhotoConfig;
    public static d i18nInfo;
    public static SailorAuroraUITask baseTask;
    public static final String TAG = "SailorImSdk";
    /** The IM push notifications' channel id, read before an IM conversation push is shown; no file sets it. */
    public static String CHANNEL_ID;
    /** The key that the IM's location message maps are opened with. */
    public static final String MAP_KEY = "m0a34814080946898f5206bb430b181n";
    public static UtilsHelper imConfigFunction;
    public static int retries;
    public static final String callTag = c.a("SailorImSdk", "_CALL");

    public static void buildChannelIdMap(List<String> list) {
        // A null or empty list leaves the current map as it is.
        if (list == null || list.isEmpty()) {
            TunnelLogger.logFormattedWithTag("SailorImSdk", "buildChannelIdMap: channelList is null or empty");
            return;
        }
        ConcurrentHashMap<IMChannelName, Short> concurrentHashMap = new ConcurrentHashMap<>();
        for (String str : list) {
            try {
                // Non-numeric or out-of-range strings throw NumberFormatException, which is caught
                // below, so a bad entry skips only itself.
                short parseShort = Short.parseShort(str);
                // Only 1056, 1147 and 1172 are kept. For example, "1147" maps Keemart to 1147,
                // while "42" is logged and dropped. A repeated id just overwrites its own entry.
                if (parseShort == 1056) {
                    concurrentHashMap.put(IMChannelName.Keeta, Short.valueOf(parseShort));
                } else if (parseShort == 1147) {
                    concurrentHashMap.put(IMChannelName.Keemart, Short.valueOf(parseShort));
                } else if (parseShort == 1172) {
                    concurrentHashMap.put(IMChannelName.Keeta_Merchant, Short.valueOf(parseShort));
                } else {
                    TunnelLogger.logRawTagged("SailorImSdk", " 未知channelID = " + ((int) parseShort));
                }
            } catch (NumberFormatException e) {
                TunnelLogger.logFormattedThrowable("SailorImSdk", h.c("buildChannelIdMap: invalid channelId ", str), e);
            }
        }
        // Assigned even when every entry was dropped, so the map can end up empty, and
        // getChannelId then returns -1 for every name.
        channelIdMap = concurrentHashMap;
        TunnelLogger.logRawTagged("SailorImSdk", "buildChannelIdMap completed, size = " + concurrentHashMap.size());
    }

    public static short getChannelId(IMChannelName iMChannelName) {
        // The volatile field is read once into a local, so the null check and the lookup use the
        // same map.
        ConcurrentHashMap<IMChannelName, Short> concurrentHashMap = channelIdMap;
        if (concurrentHashMap == null || concurrentHashMap.isEmpty()) {
            TunnelLogger.logRawTagged("SailorImSdk", "getChannelId: map is null or empty, channelName = " + iMChannelName);
            return (short) -1;
        }
        Short sh = concurrentHashMap.get(iMChannelName);
        // Names missing from a non-empty map also yield -1.
        return sh != null ? sh.shortValue() : (short) -1;
    }
}
