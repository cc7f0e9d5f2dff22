/*
 * Holds process-wide feature switches and settings for the oversea passport SDK, filled from Horn
 * remote configuration. Each init method reads the locally cached JSON for one config key with
 * Horn.accessCache, and most apply it at once so settings are usable before any update arrives.
 * Each then registers a HornCallback under the same key, so later non-empty content runs the same
 * parser again; four of the five registrations send the channel name as clientType. The parse
 * methods turn the text into a JsonObject with parseJsonObject and copy each key into a static
 * field through getSwitchBoolean or getSwitchLong. A field whose key is absent or unreadable keeps
 * its current value.
 */
package com.meituan.passport.oversea.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.passport.oversea.plugin.PassportSdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Every boolean field starts as false. With no config at all, each feature named as disabled stays
 * on and each one named as enabled stays off.
 */
public final class HornUtil {

    // 自动otp开关
    public static boolean autoOtpDisabled = false;

    // 跳过网络检测
    public static boolean skipNetworkCheckDisabled = false;

    // 是否启动时初始化Facebook（默认否）
    public static boolean fbLaunchInit = false;

    /**
     * Set only by parseThirdPartyConfig from the key FBAutoLogAppEventsEnabled, and stays false
     * until that config supplies a readable value.
     */
    public static boolean fbAutoLogAppEvents = false;

    /**
     * Set only by parseThirdPartyConfig from the key FBAdvertiserIDCollectionEnabled, and false by
     * default.
     */
    public static boolean fbAdvertiserIdCollection = false;

    // 关闭错误提示toast修复
    public static boolean errorMessageToastFixDisabled = false;

    // 关闭营销信息展示开关 true为关闭营销信息 false为打开营销信息 默认打开
    public static boolean marketingInfoDisabled = false;

    // 关闭AR RTL开关
    public static boolean arRtlDisabled = false;

    // 关闭Facebook授权超时修复
    public static boolean facebookOAuthTimeoutFixDisabled = false;

    // 关闭手机号已绑定修复
    public static boolean phoneAlreadyBoundFixDisabled = false;

    // 关闭请求时添加位置信息
    public static boolean locationInfoOnRequestDisabled = false;

    // 关闭BR登录方式新排序
    public static boolean brLoginMethodNewSortDisabled = false;

    // 关闭token标准化逻辑
    public static boolean tokenStandardizationDisabled = false;

    // 关闭内存泄露修复
    public static boolean memoryLeakFixDisabled = false;

    // 关闭信息采集实验
    public static boolean collectionExperimentDisabled = false;

    // 关闭refresh_token监控逻辑
    public static boolean refreshTokenMonitorDisabled = false;

    // 关闭WhatsApp弹窗修复
    public static boolean whatsAppDialogFixDisabled = false;

    // 关闭Dialog_Mutex优化流程
    public static boolean dialogMutexFixDisabled = false;

    // 关闭邮箱登录页跳过输入密码功能
    public static boolean skipEmailLoginPasswordDisabled = false;

    // 关闭隐私政策确认埋点上报
    public static boolean privacyConfirmReportDisabled = false;

    // 开启邮箱登录后的设置密码引导
    public static boolean setPasswordGuideEnabled = false;

    // 关闭登录方式切换
    public static boolean loginTypeSwitchDisabled = false;

    // 隐藏商家前置页的隐私协议
    public static boolean privacyHidden = false;

    /**
     * Whole parsed collection config object, kept as is rather than split into fields. It is null
     * until initCollectionInfoConfig finds non-empty cached or pushed JSON.
     */
    public static JsonObject collectionInfoConfig;

    // 是否启用refresh_token刷新
    public static boolean tokenRefreshEnabled = false;

    // refresh_token刷新间隔(天)
    public static long tokenRefreshIntervalDays = 30;

    // 启动时的刷新延时(ms)
    public static long tokenRefreshStartDelayMs = 1000;

    /**
     * Returns the top-level JSON object, or null for null or empty text and for malformed JSON. A
     * valid document whose root is not an object also gives null, for example "[1,2]" or "null",
     * because getAsJsonObject throws and the catch turns that into null.
     */
    public static JsonObject parseJsonObject(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        try {
            return new JsonParser().parse(configJson).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a boxed Boolean so callers can tell a missing or unreadable key (null) from a real
     * false. A null object or an absent key gives null without logging. A value Gson cannot read
     * as a boolean, such as a nested object, throws inside the try and also yields null. Each
     * successful read is logged with its key and value.
     */
    public static Boolean getSwitchBoolean(JsonObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.get(key) != null) {
            try {
                Boolean disableBoolean = jsonObject.get(key).getAsBoolean();
                com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.getSwitchBooleanResult", key, String.valueOf(disableBoolean));
                return disableBoolean;
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * Works like getSwitchBoolean but for long values, and jsonObject must be non-null because it
     * is used before any check; parseRefreshTokenConfig returns early on null to meet this. A JSON
     * number 30 or the string "30" both give 30.
     */
    public static Long getSwitchLong(JsonObject jsonObject, String key) {
        if (jsonObject.get(key) != null) {
            try {
                Long disableLong = jsonObject.get(key).getAsLong();
                com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.getSwitchLongResult", key, String.valueOf(disableLong));
                return disableLong;
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * Applies the cached collection config first, then registers for updates. Both paths ignore
     * empty content, so an empty update leaves the current object in place, and both log the
     * channel name.
     */
    public static void initCollectionInfoConfig() {
        String collectionInfoConfigJson = Horn.accessCache("PassportOverseaCollectionInfoConfig_Android");

        if (!TextUtils.isEmpty(collectionInfoConfigJson)) {
            collectionInfoConfig = parseJsonObject(collectionInfoConfigJson);
            com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornCollectionInfoConfig", "config loaded", " clientType = " + PassportSdkManager.getInstance().getChannelName());
        }
        Map<String, Object> hornParamMap = new HashMap<>();
        hornParamMap.put("clientType", PassportSdkManager.getInstance().getChannelName());
        Horn.register("PassportOverseaCollectionInfoConfig_Android", new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String content) {
                if (isExist && !TextUtils.isEmpty(content)) {
                    // The parse result is assigned even when it is null, so non-empty content that
                    // fails to parse clears the stored object, unlike the switch fields, which
                    // keep their old values.
                    collectionInfoConfig = parseJsonObject(content);
                    com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornCollectionInfoConfig.onChanged", "config updated", " clientType = " + PassportSdkManager.getInstance().getChannelName());
                }
            }
        }, hornParamMap);
    }

    /**
     * Reads the cached main passport config and registers for updates with the channel name as
     * clientType. Cached and pushed text are only checked for emptiness and logged with channel
     * and region, and no field of this class is written here.
     */
    public static void initPassportConfig() {
        String configJson = Horn.accessCache("PassportOverseaConfig_Android");
        if (TextUtils.isEmpty(configJson)){
        }
        com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornPassportConfig", " clientType = " + PassportSdkManager.getInstance().getChannelName(), " region = " + PassportSdkManager.getInstance().getRegion());
        Map<String, Object> param = new HashMap<>();
        param.put("clientType", PassportSdkManager.getInstance().getChannelName());
        Horn.register("PassportOverseaConfig_Android", new HornCallback() {
            @Override
            public void onChanged(boolean exist, String json) {
                if (exist && !TextUtils.isEmpty(json)) {
                    com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornPassportConfig.onChanged", " clientType = " + PassportSdkManager.getInstance().getChannelName(), " region = " + PassportSdkManager.getInstance().getRegion());
                }

            }
        }, param);
    }

    /**
     * Applies cached rollback switches first, then re-applies them on every non-empty update.
     * Because parseRollbackSwitch only overwrites keys that are present, a switch dropped from a
     * later update keeps its last value instead of returning to false.
     */
    public static void initRollbackSwitch() {
        String rollbackSwitchJson = Horn.accessCache("PassportOverseaRollbackSwitch_Android");

        if (!TextUtils.isEmpty(rollbackSwitchJson)) {
            parseRollbackSwitch(rollbackSwitchJson);
            com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornPassportRollback", "horn loaded", " clientType = " + PassportSdkManager.getInstance().getChannelName());
        }
        Map<String, Object> hornParamMap = new HashMap<>();
        hornParamMap.put("clientType", PassportSdkManager.getInstance().getChannelName());
        Horn.register("PassportOverseaRollbackSwitch_Android", new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String content) {
                if (isExist && !TextUtils.isEmpty(content)) {
                    parseRollbackSwitch(content);
                    com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornPassportRollback.onChanged", "horn updated", " clientType = " + PassportSdkManager.getInstance().getChannelName());
                }
            }
        }, hornParamMap);
    }

    /**
     * Loads the refresh_token settings from cache, then keeps them current through updates. Both
     * the cache read and the registration use the same key, so updated content replaces what was
     * applied from cache.
     */
    public static void initRefreshTokenConfig() {
        String configJson = Horn.accessCache("passport_refresh_token_config_oversea_android");

        if (!TextUtils.isEmpty(configJson)) {
            parseRefreshTokenConfig(configJson);
            com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornRefreshTokenConfig", "config loaded", " clientType = " + PassportSdkManager.getInstance().getChannelName());
        }
        Map<String, Object> param = new HashMap<>();
        param.put("clientType", PassportSdkManager.getInstance().getChannelName());
        Horn.register("passport_refresh_token_config_oversea_android", new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String content) {
                if (isExist && !TextUtils.isEmpty(content)) {
                    parseRefreshTokenConfig(content);
                    com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initHornRefreshTokenConfig.onChanged", "config updated", " clientType = " + PassportSdkManager.getInstance().getChannelName());
                }
            }
        }, param);
    }

    /**
     * Registers without a parameter map, unlike the other init methods, so no clientType is sent
     * for this key.
     */
    public static void initThirdPartyConfig() {
        String thirdPartyConfigJson = Horn.accessCache("overseasAccountThreeConfig_Android");
        if (!TextUtils.isEmpty(thirdPartyConfigJson)) {
            parseThirdPartyConfig(thirdPartyConfigJson);
        }
        com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initThirdPartyHorn", "shouldShowFacebookHorn = ", "shouldShowGoogleHorn = ");
        Horn.register("overseasAccountThreeConfig_Android", new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String content) {
                if (isExist && !TextUtils.isEmpty(content)) {
                    parseThirdPartyConfig(content);
                    com.dianping.nvnetwork.util.MiscUtils.logPassport("HornUtil.initThirdPartyHorn.onChanged", " shouldShowFacebookHorn = ", "shouldShowGoogleHorn = ");
                }
            }
        });
    }

    /**
     * Copies each known disable key into its field, one lookup per key. When the JSON cannot be
     * parsed, jsonObject is null, every lookup returns null, and all switches keep their current
     * values. Example: {"disableAutoOtp":true} sets autoOtpDisabled to true and leaves every other
     * field as it was.
     */
    public static void parseRollbackSwitch(String configJson) {
        JsonObject jsonObject = parseJsonObject(configJson);
        Boolean disableErrorMessageToastFix = getSwitchBoolean(jsonObject, "disableErrorMessageToastFix");
        if (disableErrorMessageToastFix != null) {
            errorMessageToastFixDisabled = disableErrorMessageToastFix;
        }

        Boolean disableMarketingInfo = getSwitchBoolean(jsonObject, "disableShowMarketingInfo");
        if (disableMarketingInfo != null) {
            marketingInfoDisabled = disableMarketingInfo;
        }

        Boolean disableArRtl = getSwitchBoolean(jsonObject, "disableARRTL");
        if (disableArRtl != null) {
            arRtlDisabled = disableArRtl;
        }

        Boolean disableFacebookOAuthTimeoutFix = getSwitchBoolean(jsonObject, "disableFacebookOAuthTimeoutFix");
        if (disableFacebookOAuthTimeoutFix != null) {
            facebookOAuthTimeoutFixDisabled = disableFacebookOAuthTimeoutFix;
        }

        Boolean disablePhoneAlreadyBoundFix = getSwitchBoolean(jsonObject, "disableFixPhoneAlreadyBound");
        if (disablePhoneAlreadyBoundFix != null) {
            phoneAlreadyBoundFixDisabled = disablePhoneAlreadyBoundFix;
        }

        Boolean disableLocationInfoOnRequest = getSwitchBoolean(jsonObject, "disableAddLocationInfoOnRequest");
        if (disableLocationInfoOnRequest != null) {
            locationInfoOnRequestDisabled = disableLocationInfoOnRequest;
        }

        Boolean disableBrLoginMethodNewSort = getSwitchBoolean(jsonObject, "disableBRLoginMethodNewSort");
        if (disableBrLoginMethodNewSort != null) {
            brLoginMethodNewSortDisabled = disableBrLoginMethodNewSort;
        }

        Boolean disableTokenStandardization = getSwitchBoolean(jsonObject, "disableTokenStandardization");
        if (disableTokenStandardization != null) {
            tokenStandardizationDisabled = disableTokenStandardization;
        }

        Boolean disableMemoryLeakFix = getSwitchBoolean(jsonObject, "disableMemoryLeakFix");
        if (disableMemoryLeakFix != null) {
            memoryLeakFixDisabled = disableMemoryLeakFix;
        }

        Boolean disableCollectionExperiment = getSwitchBoolean(jsonObject, "disableCollectionExperiment");
        if (disableCollectionExperiment != null) {
            collectionExperimentDisabled = disableCollectionExperiment;
        }

        Boolean disableRefreshTokenMonitor = getSwitchBoolean(jsonObject, "disableRefreshTokenMonitor");
        if (disableRefreshTokenMonitor != null) {
            refreshTokenMonitorDisabled = disableRefreshTokenMonitor;
        }

        Boolean disableWhatsAppDialogFix = getSwitchBoolean(jsonObject, "disableWhatsAppDialogFix");
        if (disableWhatsAppDialogFix != null) {
            whatsAppDialogFixDisabled = disableWhatsAppDialogFix;
        }

        Boolean disableDialogMutexFix = getSwitchBoolean(jsonObject, "disableDialogMutexFix");
        if (disableDialogMutexFix != null) {
            dialogMutexFixDisabled = disableDialogMutexFix;
        }

        Boolean disableSkipEmailLoginPassword = getSwitchBoolean(jsonObject, "disableSkipEmailLoginPassword");
        if (disableSkipEmailLoginPassword != null) {
            skipEmailLoginPasswordDisabled = disableSkipEmailLoginPassword;
        }

        // 仅解析并记录日志，结果不保存
        getSwitchBoolean(jsonObject, "disableCloseActivityTimeAdjust");

        Boolean disablePrivacyConfirmReport = getSwitchBoolean(jsonObject, "disablePrivacyConfirmReport");
        if (disablePrivacyConfirmReport != null) {
            privacyConfirmReportDisabled = disablePrivacyConfirmReport;
        }

        // The order of these blocks does not matter, since each key writes only its own field.
        Boolean disableAutoOtp = getSwitchBoolean(jsonObject, "disableAutoOtp");
        if (disableAutoOtp != null) {
            autoOtpDisabled = disableAutoOtp;
        }

        Boolean disableSkipNetworkCheck = getSwitchBoolean(jsonObject, "disableSkipNetworkCheck");
        if (disableSkipNetworkCheck != null) {
            skipNetworkCheckDisabled = disableSkipNetworkCheck;
        }
    }

    /**
     * Returns early on a null object, which getSwitchLong needs, so bad JSON leaves all three
     * refresh settings unchanged.
     */
    public static void parseRefreshTokenConfig(String jsonString) {
        JsonObject jsonObject = parseJsonObject(jsonString);
        if (jsonObject == null) {
            return;
        }

        // enable开关
        Boolean enable = getSwitchBoolean(jsonObject, "enable");
        if (enable != null) {
            tokenRefreshEnabled = enable;
        }

        // 刷新间隔
        Long dayInterval = getSwitchLong(jsonObject, "tokenRefreshIntervalDays");
        // Only positive intervals are accepted. A value of 0 or -5 leaves the default 30 days, or
        // the last accepted interval, in place.
        if (dayInterval != null && dayInterval > 0) {
            tokenRefreshIntervalDays = dayInterval;
        }

        // 启动延时
        Long startDelay = getSwitchLong(jsonObject, "tokenRefreshStartDelayMs");
        // This value has no range check, so 0 or a negative delay from config is stored as given.
        if (startDelay != null) {
            tokenRefreshStartDelayMs = startDelay;
        }
    }

    /**
     * Maps three JSON keys whose names differ from the fields onto the three Facebook-related
     * fields; for example, the key isLaunchInitFB feeds fbLaunchInit. A null object from bad JSON
     * leaves all three unchanged, because getSwitchBoolean accepts null.
     */
    public static void parseThirdPartyConfig(String configJson) {
        JsonObject jsonObject = parseJsonObject(configJson);
        Boolean initFBOnMainFragment = getSwitchBoolean(jsonObject, "isLaunchInitFB");
        if (initFBOnMainFragment != null) {
            fbLaunchInit = initFBOnMainFragment;
        }
        Boolean enableFacebookAutoLogAppEvents = getSwitchBoolean(jsonObject, "FBAutoLogAppEventsEnabled");
        if (enableFacebookAutoLogAppEvents != null) {
            fbAutoLogAppEvents = enableFacebookAutoLogAppEvents;
        }
        Boolean enableFacebookAdvertiserIDCollection = getSwitchBoolean(jsonObject, "FBAdvertiserIDCollectionEnabled");
        if (enableFacebookAdvertiserIDCollection != null) {
            fbAdvertiserIdCollection = enableFacebookAdvertiserIDCollection;
        }
    }
}
