/*
 * Collects static helpers for login analytics, message view creation and region (compass) setup,
 * and supplies device data to the fingerprint providers it implements. Every login metric except
 * the logout one starts from buildBaseParams. buildLoginParams adds per-request fields, and each
 * report ends in BabelUtil.reportMetric. A login flow shares the static loginType, verifyType and
 * errorCode: reportStartLogin sets the first two, reportLoginProcess(boolean) sends all three and
 * resets them, and reportGlobalPage reads errorCode. initCompass stores the app info that
 * forceUpdateCompass later uses to choose whether to persist. forceUpdateCompass replaces
 * CompassStore.info and notifies listeners only when region or city changed.
 */
package com.meituan.mtwebkit.internal;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.camera.camera2.internal.b4;

import com.dianping.codelog.Utils.UtilsHelper;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.privacy.locate.MtLocationCache;
import com.meituan.android.time.SntpClock;
import com.meituan.mtwebkit.internal.env.EnvironmentProvider;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.BabelUtil;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.uuid.GetUUID;
import com.sankuai.meituan.fingerprint.SensorInfoHolder;
import com.sankuai.sailor.ability.base.I18nCompassTask.CompassAppInfo;
import com.sankuai.sailor.compass.CompassAppProvider;
import com.sankuai.sailor.compass.CompassConfigManager;
import com.sankuai.sailor.compass.CompassLifecycleCallbacks;
import com.sankuai.sailor.compass.CompassStorage;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.compass.CompassUpdateScene;
import com.sankuai.sailor.compass.horn.HornRegistry;
import com.sankuai.sailor.compass.utils.CompassReporter;
import com.sankuai.sailor.compass.utils.OnceRunnable;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.CompassRegionSource;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.xm.imui.session.view.AudioMsgView;
import com.sankuai.xm.imui.session.view.BaseCommonView;
import com.sankuai.xm.imui.session.view.EmotionMsgView;
import com.sankuai.xm.imui.session.view.EventMsgView;
import com.sankuai.xm.imui.session.view.FileMsgView;
import com.sankuai.xm.imui.session.view.ImageMsgView;
import com.sankuai.xm.imui.session.view.LinkMsgView;
import com.sankuai.xm.imui.session.view.LongTextMsgView;
import com.sankuai.xm.imui.session.view.MultiLinkMsgView;
import com.sankuai.xm.imui.session.view.PubLinkMsgView;
import com.sankuai.xm.imui.session.view.UnknownMsgView;
import com.sankuai.xm.imui.session.view.VideoMsgView;
import com.sankuai.xm.imui.session.view.WrapperMsgView;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraViewAdapter;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its instance methods serve the two fingerprint provider interfaces, while every analytics and
 * compass method is static and works on shared static state.
 */
public final class PassportAnalytics implements FingerprintInfoProvider, DFPInfoProvider {
    /**
     * Current login's type, shared by reportStartLogin and reportLoginProcess(boolean); "-999"
     * marks a value not yet set, the same placeholder the base params use for empty fields.
     */
    public static String loginType = "-999";
    public static String verifyType = "-999";
    /**
     * Any value other than "-999" means a failure is waiting to be reported:
     * reportLoginProcess(false) sends only in that case, and reportGlobalPage copies it without
     * clearing it.
     */
    public static String errorCode = "-999";

    /**
     * Set by initCompass and null until then. In that state getCompassTask returns null and
     * forceUpdateCompass skips the process check and always writes storage.
     */
    public static CompassAppInfo compassTask;
    /**
     * Volatile, so a value written during initCompass is seen by other threads. It holds the
     * source type read from storage at init, not the one chosen in that call.
     */
    public static volatile String configSourceType = "none";

    /**
     * Always throws; it has no normal return path.
     */
    public static final void throwLocalPropertyReferenceUnsupported() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }

    /**
     * Builds a fresh mutable map on each call, so callers can add keys freely. Each of the three
     * values falls back to "-999" when empty; for example, a manager with no city set gives cityId
     * "-999".
     */
    public static HashMap buildBaseParams() {
        HashMap paramMap = new HashMap();
        PassportSdkManager.getInstance();
        String clientType = "SailorC";
        if (TextUtils.isEmpty(clientType)) {
            clientType = "-999";
        }
        String cityId = PassportSdkManager.getInstance().getCityId();
        if (TextUtils.isEmpty(cityId)) {
            cityId = "-999";
        }
        String region = PassportSdkManager.getInstance().getRegion();
        if (TextUtils.isEmpty(region)) {
            region = "-999";
        }
        paramMap.put("clientType", clientType);
        paramMap.put("cityId", cityId);
        paramMap.put("region", region);
        return paramMap;
    }

    /**
     * Puts the four login fields on top of the base params, overwriting nothing they hold.
     * requestURL is added only for a non-empty URL, so an empty one leaves the key absent rather
     * than "-999".
     */
    public static HashMap buildLoginParams(String loginType, String state, String verifyType, String code, String requestUrl) {
        HashMap paramMap = buildBaseParams();
        paramMap.put("loginType", loginType);
        paramMap.put("state", state);
        paramMap.put("verifyType", verifyType);
        paramMap.put("code", code);
        if (!TextUtils.isEmpty(requestUrl)) {
            URI uri = null;
            if (!TextUtils.isEmpty(requestUrl)) {
                // A URI that fails to parse is swallowed and leaves uri null, which is reported as
                // "-999" instead of throwing out of a metrics call.
                try {
                    uri = new URI(requestUrl);
                } catch (Throwable th) {
                }
            }
            paramMap.put("requestURL", uri != null ? androidx.camera.core.c.a(uri.getHost(), uri.getPath()) : "-999");
        }
        return paramMap;
    }

    public static void reportError(Throwable t) {
        EnvironmentProvider.getInstance().getConfig();
        com.bumptech.glide.load.engine.e.g(t);
    }

    /**
     * Maps a message type number to its view. Types 6 and 21 share the multi-link view. Any
     * unlisted type, for example 4, falls to the fallback below, so the method never returns null.
     */
    public static BaseCommonView createMsgView(Context context, int type, IExtraAdapter adapter) {
        BaseCommonView view;
        switch (type) {
            case 0:
                view = new WrapperMsgView<>(context);
                break;
            case 1:
                view = new AudioMsgView(context);
                break;
            case 2:
                view = new VideoMsgView(context);
                break;
            case 3:
                view = new ImageMsgView(context);
                break;
            case 5:
                view = new LinkMsgView(context);
                break;
            case 6:
            case 21:
                view = new MultiLinkMsgView(context);
                break;
            case 7:
                view = new FileMsgView(context);
                break;
            case 10:
                view = new EmotionMsgView(context);
                break;
            case 11:
                view = new EventMsgView(context);
                break;
            case 18:
                view = new UnknownMsgView(context);
                break;
            case 19:
                view = new LongTextMsgView(context);
                break;
            case 20:
                view = new PubLinkMsgView(context);
                break;
            default:
                view = null;
                break;
        }
        // Unhandled types get a wrapper when the adapter supplies extra views, otherwise the unknown view.
        if (view == null) {
            if (adapter instanceof IExtraViewAdapter) {
                view = new WrapperMsgView<>(context);
            }
            if (view == null) {
                view = new UnknownMsgView(context);
            }
        }
        return view;
    }

    /**
     * Only five status codes produce a metric, and 101135 and 101144 share the risk-deny metric.
     * Any other status sends nothing. The status itself is sent as the code field, turned into a
     * string.
     */
    public static void reportIdentifyError(int status, String loginType, String state, String verifyType, String identifyURL) {
        HashMap map;
        if (101190 == status) {
            map = buildLoginParams(loginType, state, verifyType, String.valueOf(status), identifyURL);
            BabelUtil.reportMetric(1.0d, "biz_oversea_passport_first_identify", map, map);
        } else if (101157 == status) {
            map = buildLoginParams(loginType, state, verifyType, String.valueOf(status), identifyURL);
            BabelUtil.reportMetric(1.0d, "biz_oversea_passport_second_identify", map, map);
        } else if (101258 == status) {
            map = buildLoginParams(loginType, state, verifyType, String.valueOf(status), identifyURL);
            BabelUtil.reportMetric(1.0d, "biz_oversea_passport_code_protect", map, map);
        } else if (101135 == status || 101144 == status) {
            map = buildLoginParams(loginType, state, verifyType, String.valueOf(status), identifyURL);
            BabelUtil.reportMetric(1.0d, "biz_oversea_passport_user_risk_deny", map, map);
        }
    }

    /**
     * The pending report is flushed first, while loginType and verifyType still hold the previous
     * login's values. Doing it after the assignments would attach the old failure to the new
     * login's types.
     */
    public static void reportStartLogin(String type, String root) {
        reportLoginProcess(false);
        loginType = type;
        verifyType = root;
        HashMap paramMap = buildBaseParams();
        paramMap.put("loginType", type);
        paramMap.put("verifyType", root);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_start_login", paramMap, paramMap);
    }

    public static void reportStartRequest(String type, String root, String identifyURL) {
        // A request start has no outcome yet, so state is empty and code is the "-999"
        // placeholder.
        HashMap paramMap = buildLoginParams(type, "", root, "-999", identifyURL);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_start_request", paramMap, paramMap);
    }

    /**
     * The second argument is sent as bindType, the third as state and the fourth as verifyType, so
     * callers must pass values in that position order whatever the parameter names say.
     */
    public static void reportVerifyCodePwd(String loginType, String verifyType, String getTextAlready, String state, String code) {
        HashMap paramMap = buildBaseParams();
        paramMap.put("loginType", loginType);
        paramMap.put("bindType", verifyType);
        paramMap.put("state", getTextAlready);
        paramMap.put("verifyType", state);
        paramMap.put("code", code);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_verify_code_pwd", paramMap, paramMap);
    }

    /**
     * As in reportVerifyCodePwd, the second argument goes to bindType and the third to state.
     */
    public static void reportVerifyAccountName(String loginType, String verifyType, String getTextAlready, String code) {
        HashMap paramMap = buildBaseParams();
        paramMap.put("loginType", loginType);
        paramMap.put("bindType", verifyType);
        paramMap.put("state", getTextAlready);
        paramMap.put("code", code);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_verify_account_name", paramMap, paramMap);
    }

    /**
     * Sends only on success or when errorCode holds a real code. For example, with errorCode
     * "-999", a false call does nothing. With errorCode "2001", it reports isSuccess "0" and code
     * "2001".
     */
    public static void reportLoginProcess(boolean isSuccess) {
        if (isSuccess || !TextUtils.equals(errorCode, "-999")) {
            HashMap paramMap = buildBaseParams();
            paramMap.put("loginType", loginType);
            paramMap.put("verifyType", verifyType);
            paramMap.put("isSuccess", isSuccess ? "1" : "0");
            paramMap.put("code", errorCode);
            BabelUtil.reportMetric(1.0d, "biz_oversea_passport_login_process", paramMap, paramMap);
            // Resetting after a send keeps one outcome from being reported twice and clears the
            // way for the next login.
            loginType = "-999";
            verifyType = "-999";
            errorCode = "-999";
        }
    }

    /**
     * One step of a login that binds an account (a third party's login bound to a phone number):
     * the login, what is bound, whether the step succeeded, how it was verified and its code.
     */
    public static void reportLoginProcess(String loginType, String bindType, String state, String verifyType, String code) {
        HashMap paramMap = buildBaseParams();
        paramMap.put("loginType", loginType);
        paramMap.put("bindType", bindType);
        paramMap.put("state", state);
        paramMap.put("verifyType", verifyType);
        paramMap.put("code", code);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_login_process", paramMap, paramMap);
    }

    /**
     * Skipped entirely when the remote flag disables this monitor. delayMs and intervalDays are
     * put as Long objects, unlike the string values elsewhere, and null arguments go into the map
     * as they are.
     */
    public static void reportRefreshToken(String status, String code, Long delayTime, Long saveTime) {
        if (!HornUtil.refreshTokenMonitorDisabled) {
            HashMap paramMap = buildBaseParams();
            paramMap.put("state", status);
            paramMap.put("errorCode", code);
            paramMap.put("delayMs", delayTime);
            paramMap.put("intervalDays", saveTime);
            BabelUtil.reportMetric(1.0d, "biz_oversea_passport_refresh_token", paramMap, paramMap);
        }
    }

    /**
     * A request that the risk control stopped: its error code, the page, whether it was a hit,
     * what it asked for (a code, a captcha) and the request's log id.
     */
    public static void reportRiskHit(int code, String page, String state, String verifyType, String logId) {
        // The int code is turned into a string so every value in this map is text.
        HashMap paramMap = buildBaseParams();
        paramMap.put("code", String.valueOf(code));
        paramMap.put("page", page);
        paramMap.put("state", state);
        paramMap.put("verifyType", verifyType);
        paramMap.put("logId", logId);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_risk_hit", paramMap, paramMap);
    }

    /**
     * The caller's map is sent unchanged; no base params are added here, so the caller must supply
     * any client, city or region fields it wants.
     */
    public static void reportLogout(HashMap paramMap) {
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_logout", paramMap, paramMap);
    }

    public static void reportModuleShow(String loginType) {
        HashMap paramMap = buildBaseParams();
        paramMap.put("loginType", loginType);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_module_show", paramMap, paramMap);
    }

    /**
     * Reads the shared errorCode but does not reset it, so a later reportLoginProcess(false) still
     * sees the same pending code.
     */
    public static void reportGlobalPage(String state) {
        HashMap paramMap = buildBaseParams();
        paramMap.put("state", state);
        paramMap.put("code", errorCode);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_global_page", paramMap, paramMap);
    }

    /**
     * This provider returns fixed empty strings for the business, dpid, magic number, key and
     * source fields, and null for channel, push token and optional.
     */
    @Override
    public String business() {
        return "";
    }

    @Override
    public String dpid() {
        return "";
    }

    @Override
    public List getAccelerometerInfoList() {
        return SensorInfoHolder.accelerometerInfoList;
    }

    /**
     * Returns null when the cache has no last known location; otherwise only latitude and
     * longitude are carried into the fingerprint data.
     */
    @Override
    public LocationInfo getCachedLocation() {
        MtLocation lastKnownLocation = MtLocationCache.getInstance().getLastKnownLocation("pylon:basemodule");
        return lastKnownLocation == null ? null : new LocationInfo(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getMagicNumber() {
        return "";
    }

    @Override
    public String getPushToken() {
        return null;
    }

    @Override
    public String getUUID() {
        // Asks for the UUID synchronously, using the security helper's context.
        return GetUUID.getInstance().getSyncUUID(SecurityHelper.getContext(), null);
    }

    @Override
    public String key() {
        return "";
    }

    @Override
    public String optional() {
        return null;
    }

    @Override
    public long serverCurrentTimeMillions() {
        // Time comes from the SNTP-corrected clock rather than the device clock, so it can differ
        // from System.currentTimeMillis().
        return SntpClock.currentTimeMillis();
    }

    @Override
    public String source() {
        return "";
    }

    public static I18nCompassInfo getCompassInfo() {
        return CompassStore.getInfo();
    }

    /**
     * Only codes 1 and 2 give a name; every other code, 5 included, gives an empty string.
     */
    public static String getThirdPartyName(int businessType) {
        if (businessType == 1) {
            return "Google";
        }
        if (businessType != 2) {
            return businessType != 5 ? "" : "";
        } else {
            return "Facebook";
        }
    }

    /**
     * The stored CompassAppInfo is returned as a CompassAppProvider; it is null before initCompass
     * has run.
     */
    public static CompassAppProvider getCompassTask() {
        return compassTask;
    }

    /**
     * compassAppInfo must be non-null, since useHornConfig is called on it straight away. The
     * elapsed time of the whole setup is measured from here and reported at the end.
     */
    public static void initCompass(CompassAppInfo compassAppInfo) {
        long currentTime = SystemClock.elapsedRealtime();
        compassTask = compassAppInfo;
        String host;
        // The stored source type is read before the new one is written, and configSourceType keeps
        // that earlier value.
        configSourceType = CompassStorage.getStoredString("key_compass_config_source_type");
        if (compassTask.useHornConfig()) {
            host = "horn";
        } else {
            host = "lion";
        }
        // Storage is written only when the chosen source differs from the stored one. For example,
        // stored "lion" with useHornConfig true writes "horn".
        if (!host.equals(configSourceType)) {
            CompassStorage.putStringValue(host, "key_compass_config_source_type");

        }
        // The horn check uses the value read from storage before the write above. In the example
        // just given, stored "lion" then useHornConfig true, callbacks are not registered in this
        // call.
        if ("horn".equals(configSourceType)) {
            HornRegistry.registerCallbacks();

        }
        CompassConfigManager manager = CompassConfigManager.getInstance();
        CompassReporter.report("","CompassConfigSetup",1,null);

        Application app = compassTask.getApplication();
        // The once-only wrapper and the config manager are handed to lifecycle callbacks
        // registered on the task's application.
        OnceRunnable onceRunnable = new OnceRunnable(new b4(manager, 2));
        CompassLifecycleCallbacks activityLifecycleCallbacks = new CompassLifecycleCallbacks(manager, onceRunnable);
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // CompassStore.setup runs after the callbacks are registered and before the time cost is
        // reported.
        CompassStore.setup();
        UtilsHelper.reportCompassTimeCost(SystemClock.elapsedRealtime() - currentTime, "InitCompass");
    }

    /**
     * Forces the region and city given by the caller into the compass, whatever the current values
     * are. It expects CompassStore.info to already hold a value, because oldInfo is read without a
     * null check further down.
     */
    public static void forceUpdateCompass(CompassUpdateScene scene, String region, String cityId) {
        long currentTime = SystemClock.elapsedRealtime();
        // This object serves only the begin report. compassParams below collects the same fields
        // plus the outcome flags added later.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("scene", scene.value);
            params.put("region", region != null ? region : "");
            params.put("cityId", cityId != null ? cityId : "");
            params.put("srcFlag", "force");
        } catch (org.json.JSONException e) {

        }
        CompassReporter.report("罗盘强制更新开始", "CompassUpdateBegin", 1, params);
        org.json.JSONObject compassParams = new org.json.JSONObject();
        try {
            compassParams.put("scene", scene.value);
            compassParams.put("region", region != null ? region : "");
            compassParams.put("cityId", cityId != null ? cityId : "");
            compassParams.put("srcFlag", "force");
        } catch (org.json.JSONException e2) {
        }

        CompassStore.CompassLocation location = new CompassStore.CompassLocation();
        location.region = region;
        location.cityId = cityId;
        location.regionSource =CompassRegionSource.COMPASS_REGION_FROM_BIZ;
        // A match found in the config is used as is, with hitRegion "1"; otherwise buildInfo
        // creates the info from the location alone, with hitRegion "0".
        I18nCompassInfo newInfo = CompassStore.infoFromLocation(location);
        boolean updateStorage;
        if ((newInfo != null? 1: 0) != 0) {
            try {
                compassParams.put("hitRegion", "1");
            } catch (org.json.JSONException e3) {
            }
            CompassReporter.report("罗盘更新-config找到，创建信息成功","CompassUpdateCreateCompassInfo",1,compassParams);
        } else {
            newInfo = CompassStore.buildInfo(location);
            try {
                compassParams.put("hitRegion", "0");
            } catch (org.json.JSONException e4) {
            }
            CompassReporter.report("罗盘更新-config找不到，创建信息使用了兜底", "CompassUpdateCreateCompassInfo", 1, compassParams);
        }
        // The old info is kept for the change event and the comparison below before
        // CompassStore.info is replaced.
        I18nCompassInfo oldInfo = CompassStore.info;
        I18nCompassChangeEventParams compassParam = new I18nCompassChangeEventParams (oldInfo , newInfo);
        CompassStore.info = newInfo;
        if (compassTask != null && compassTask.getApplication() != null) {
            Application app = compassTask.getApplication();
            // When the config allows only the main process to write, a secondary process still
            // updates the in-memory info but skips storage. Without an application, storage is
            // always written.
            if (CompassConfigManager.config.isOnlyMainProcessWrite()) {
                CompassReporter.report("","CompassUpdateProcessMode",1,null);
                updateStorage = ProcessUtils.isMainProcess(app);
            } else {

                CompassReporter.report("","CompassUpdateProcessMode",0, null);
                updateStorage = true;
            }
        } else {
            updateStorage = true;
        }
        if ((updateStorage? 1: 0) != 0) {
            // The location is saved, not the resolved info, so the stored meta keeps the region
            // and city passed in, including nulls.
            CompassStorage.putJson("key_compass_meta_info", location.toJson());
        }
        try {
            compassParams.put("oldRegion", oldInfo.getRegion());
            // New null region or city values are sent as empty strings, while old values are put
            // as read.
            compassParams.put("newRegion", newInfo.getRegion() != null ? newInfo.getRegion() : "");
            compassParams.put("oldCityId", oldInfo.getCityId());
            compassParams.put("newCityId", newInfo.getCityId() != null ? newInfo.getCityId() : "");
        } catch (org.json.JSONException e5) {
        }
        // Listeners are notified only when region or city differs. For example, region "A" to "A"
        // with city "1" to "2" notifies but skips checkChangeShake, which runs only on a region
        // change.
        if (Objects.equals(oldInfo.getRegion(), newInfo.getRegion()) && Objects.equals(oldInfo.getCityId(), newInfo.getCityId())) {
            try {
                compassParams.put("notify", "0");
            } catch (org.json.JSONException e6) {
            }
            CompassReporter.report("", "CompassUpdateNotify", 0, compassParams);
        } else {
            try {
                compassParams.put("notify", "1");
            } catch (org.json.JSONException e7) {
            }
            I18nInterfaceSDKFactory.notifyCompassChangeEvent(compassParam);
            if (!Objects.equals(oldInfo.getRegion(), newInfo.getRegion())) {
                CompassStore.checkChangeShake();
            }
            CompassReporter.report("罗盘变更，发出通知", "CompassUpdateNotify", 1, compassParams);
        }
        // Reads CompassStore.info again rather than newInfo, so the final report shows whatever
        // the store holds at this point.
        I18nCompassInfo finalInfo = CompassStore.info;
        CompassReporter.reportWithExtras("罗盘更新完成", finalInfo != null ? finalInfo.toDictionary() : null);
        UtilsHelper.reportCompassTimeCost(SystemClock.elapsedRealtime() - currentTime, "UpdateCompass");
    }
}
