package com.sankuai.sailor.oversea.im.call.config;

import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

/**
 * The call settings of the overseas IM: the region the calls run in, and the retry counts that the
 * last channel list handed out for the next call.
 */
public final class CallConfigHelper {
    /**
     * Retries after an unreachable callee, from the last channel list; null until one arrives.
     */
    public static volatile Integer cachedVersion;
    /**
     * Retries after an unanswered call, from the last channel list; null until one arrives.
     */
    public static volatile Integer cachedFlag;

    private CallConfigHelper() {
    }

    /**
     * Whether the current compass region is Brazil; false while no compass info is known.
     */
    public static boolean isBrazilRegion() {
        I18nCompassInfo compassInfo = CompassUtil.getCompassInfo();
        return compassInfo != null && "BR".equals(compassInfo.region);
    }

    public static void setCachedVersion(int unreachableRetryCount) {
        cachedVersion = unreachableRetryCount;
    }

    public static Integer getCachedVersion() {
        return cachedVersion;
    }

    public static void setCachedFlag(int notAnsweredRetryCount) {
        cachedFlag = notAnsweredRetryCount;
    }

    public static Integer getCachedFlag() {
        return cachedFlag;
    }
}
