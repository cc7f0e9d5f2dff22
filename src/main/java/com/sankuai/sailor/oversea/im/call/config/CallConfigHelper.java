package com.sankuai.sailor.oversea.im.call.config;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.oversea.im.init.IMTranslateManager;
import com.sankuai.sailor.oversea.im.init.im_horn.IMHornBean;
import com.sankuai.waimai.mach.utils.DeviceUtil2;

import java.util.Collections;
import java.util.List;

/**
 * The call settings of the overseas IM: the region the calls run in, the retry counts that the
 * last channel list handed out for the next call, and the in-app call config of the IM horn
 * config, which ImManager's horn callback stores.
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

    /**
     * The stored in-app call config; null before the first horn config arrives or when it had
     * none.
     */
    public static IMHornBean.InAppCallConfig getInAppCallConfig() {
        String json = CipStorage.getStorage(SecurityHelper.getContext(), IMHornBean.CHANNEL_SAILOR_IM_BIZ_CONF)
                .getString(IMHornBean.KEY_SP_HORN_TYPE_IN_APP_CALL_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return HornConfigUtils.newGson().fromJson(json, IMHornBean.InAppCallConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The call SDK's app id: the test one in the test environment; 0 while no config names it.
     */
    public static int getAppId(Context context) {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        Integer appId = config == null ? null : DeviceUtil2.isTestEnv(context) ? config.test_app_id : config.app_id;
        return appId == null ? 0 : appId;
    }

    /**
     * The courier's default name for the IM's current locale; null while no config names one.
     */
    public static String getCourierDefaultName() {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        return config == null || config.courier_default_name == null ? null
                : config.courier_default_name.get(IMTranslateManager.getCurrentLocale());
    }

    public static String getAppSecretKey(Context context) {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        String key = config == null ? null : DeviceUtil2.isTestEnv(context) ? config.test_app_secret_key : config.app_secret_key;
        return key == null ? "" : key;
    }

    /**
     * Regions where a failed channel list ends in an error toast instead of the fallback call.
     */
    public static List<String> getDowngradeBlacklist() {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        return config == null || config.downgrade_blacklist == null ? Collections.<String>emptyList() : config.downgrade_blacklist;
    }

    public static List<Integer> getDowngradeReasonWhitelist() {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        return config == null || config.downgrade_reason_whitelist == null ? Collections.<Integer>emptyList() : config.downgrade_reason_whitelist;
    }

    /**
     * Regions whose call names go without the shop's sequence number.
     */
    public static List<String> getSeqBlacklist() {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        return config == null || config.seq_blacklist == null ? Collections.<String>emptyList() : config.seq_blacklist;
    }

    /**
     * Without a config the call kit's own defaults hold: retry counts kept 24 hours, calls time out
     * after 60 seconds.
     */
    public static int getCacheExpiredHours() {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        return config == null ? 24 : config.cache_expired_hour;
    }

    public static int getTimeoutSeconds() {
        IMHornBean.InAppCallConfig config = getInAppCallConfig();
        return config == null ? 60 : config.timeout;
    }
}
