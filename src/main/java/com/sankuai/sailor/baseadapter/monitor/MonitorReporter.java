/*
 * Singleton reporter on top of SailorMonitorReporter that turns location, login, page, push,
 * downgrade and other app events into tagged metrics. Simple events fill a HashMap of tags and
 * pass it to the inherited recordValue. Others create their own n object, pass it through
 * reportWithCommonTags, add tags, call r.b with 1.0 or 0.0 under a metric name and finish with
 * d(). The single instance is created when InstanceHolder is first touched. Its constructor reads
 * the image tag config and the build number once, and addCommonTags appends both the build number
 * and the actual region to the parent's common tags.
 */
package com.sankuai.sailor.baseadapter.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.monitor.impl.n;
import com.dianping.monitor.impl.r;
import com.dianping.nvnetwork.p;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.monitor.image.ImageTagHornConfig;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.node.ReportNode;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.monitor.MonitorCallback;
import com.sankuai.sailor.infra.base.monitor.SailorMonitorReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorReporter extends SailorMonitorReporter {
    /**
     * Taken from the image tag config at construction. It stays null when getImageTagHornConfig
     * returned null, so readers must check for null.
     */
    @Nullable
    public Map<String, List<String>> hornConfigMap;
    /**
     * Captured once in the constructor. addCommonTags adds it only when it is non-empty.
     */
    public final String buildNumber;

    /**
     * Runs once for the singleton through InstanceHolder. This class never reads the horn config
     * again, so hornConfigMap keeps whatever the constructor received.
     */
    public MonitorReporter(Context context, int appkey) {
        super(context, appkey);
        ImageTagHornConfig imageTagConfig = HornConfigManager.getInstance().getImageTagHornConfig();
        if (imageTagConfig != null) {
            hornConfigMap = imageTagConfig.getHornConfigMap();
        }
        buildNumber = BaselineState.getBuild().buildNumber();
    }

    /**
     * Holder idiom: the JVM runs InstanceHolder's initializer once, thread-safely, on first
     * access. SecurityHelper.getContext() and BaselineState must therefore be usable by the first
     * call.
     */
    public static MonitorReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @NonNull
    public static String getAccuracyLevel(MtLocation mtLocation) {
        String accuracyLevel;
        // Sorts accuracy into three levels. Up to 360 gives "0", above 360 up to 1500 gives "1",
        // and anything larger gives "2". For example, 800.0 gives "1". NaN fails both comparisons
        // and falls through to "2".
        float accuracy = mtLocation.getAccuracy();
        if (accuracy <= 360.0f) {
            accuracyLevel = "0";
        } else if (accuracy > 360.0f && accuracy <= 1500.0f) {
            accuracyLevel = "1";
        } else {
            accuracyLevel = "2";
        }
        return accuracyLevel;
    }

    /**
     * Checks every value before building anything. An empty map fails with "empty_data", and a
     * single null or empty-keyed value fails the whole batch with "invalid_argument", so nothing
     * is sent. Bad tags, by contrast, are skipped one at a time further down.
     */
    public void reportMapData(@NonNull final HashMap<String, Number> values,
                              @Nullable final HashMap<String, String> tags,
                              @NonNull final MonitorCallback callback) {
        if (values.isEmpty()) {
            callback.onSendFailed("empty_data");
            return;
        }

        // 校验
        for (Map.Entry<String, Number> entry : values.entrySet()) {
            if (entry == null || TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                callback.onSendFailed("invalid_argument");
                return;
            }
        }

        int appkey = BaselineState.getProps().appProps().appId();
        // This recorder is built from the context, the appId and the environment uuid, unlike the
        // recorders built with 517 in the methods below.
        final n recorder = new n(
                com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), appkey, BaselineState.getEnvironment().getUuid()
        );

        // 设置 value
        for (Map.Entry<String, Number> entry : values.entrySet()) {
            // Each value goes in as a one-element float list. For example, a Long 3 becomes
            // [3.0f], and a Double 2.75 stays 2.75f.
            recorder.a(entry.getKey(), Collections.singletonList(entry.getValue().floatValue()));
        }

        // 设置 tag
        if (tags != null && !tags.isEmpty()) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                    continue;
                }
                recorder.addTags(entry.getKey(), entry.getValue());
            }
        }

        // Common tags are added after the caller's tags. The send outcome reaches the caller only
        // through SendCallbackAdapter wrapping the callback.
        reportWithCommonTags(recorder);
        recorder.f(new SendCallbackAdapter(this, callback));
    }

    /**
     * Forwards to pv4 with the timestamp from SntpClock.e(), mapWhere as the URL, and a type of 8
     * for https or 0 for anything else. An empty mapWhere reports nothing.
     */
    public void reportPageView(final int pageView, final int pageAllView, final int authLevel,
                                final int mapLevel, @NonNull final String mapWhere, final String rtLevel) {
        if (TextUtils.isEmpty(mapWhere)) {
            return;
        }
        long timestamp = SntpClock.e();
        String requestUrl = "" + mapWhere;
        Uri uri = Uri.parse(mapWhere);
        String scheme = uri.getScheme();
        if (scheme != null) {
            scheme = scheme.toLowerCase();
        }
        int httpsType = TextUtils.equals(scheme, "https") ? 8 : 0;
        pv4(timestamp, requestUrl, 0, httpsType, pageView, pageAllView, authLevel, mapLevel, null, rtLevel, 5);
    }

    /**
     * Copies the node's fields into tags on a recorder built with 517. slBusinessLinkPerfectMatch
     * gets 1.0 only when getMatch equals "1". Objects.equals keeps a null match from throwing and
     * counts it as 0.0.
     */
    public void reportBusinessLink(ReportNode node) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.addTags("match", String.valueOf(node.getMatch()));
        recorder.addTags("startCid", node.getStartCid());
        recorder.addTags("", node.getEndCid());
        recorder.addTags("startLx", node.getStartLx());
        recorder.addTags("endLx", node.getEndLx());
        recorder.addTags("ruleId", node.getRuleId());
        recorder.addTags("ruleType", node.getRuleType());
        recorder.addTags("extra", node.getExtra());
        recorder.addTags("costTime", node.getCostTime());
        recorder.addTags("", node.getStartBdId());
        recorder.addTags("startBdVersion", node.getStartBdVersion());
        recorder.addTags("", node.getEndBdId());
        recorder.addTags("endBdVersion", node.getEndBdVersion());
        if (Objects.equals(node.getMatch(), "1")) {
            r.b(1.0F, recorder, "slBusinessLinkPerfectMatch");
        } else {
            r.b(0.0F, recorder, "slBusinessLinkPerfectMatch");
        }
        recorder.d();
    }

    /**
     * Always records NullAddressInfo with the value 1, and nullSimpleAddressInfo is always tagged
     * "1".
     */
    public void reportNullAddress(int addressType, int currentAddressType) {
        HashMap<String, String> tags = new HashMap<>();
        androidx.appcompat.graphics.drawable.a_2.c(1, addressType, "value", "addressType", tags);
        androidx.appcompat.graphics.drawable.a_2.c(currentAddressType, 1, "currentAddressType", "nullLocation", tags);
        tags.put("nullSimpleAddressInfo", String.valueOf(1));
        recordValue("NullAddressInfo", 1, tags);
    }

    /**
     * type is both the status tag and the recorded value, so type 2 records 2 with status "2".
     * bundleName is tagged only when it is non-empty.
     */
    public void reportPageDestroy(int type, String bundleName) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", String.valueOf(type));
        if (!TextUtils.isEmpty(bundleName)) {
            tags.put("bundleName", bundleName);
        }
        recordValue("PageDestoryRate", type, tags);
    }

    /**
     * If the payload has no pushchannel, getString throws JSONException and nothing is recorded.
     * status is both a tag and the recorded value.
     */
    public void reportPushReceived(String source, int status, JSONObject json) {
        try {
            String pushChannel = json.getString("pushchannel");
            HashMap<String, String> tags = new HashMap<>();
            tags.put("pushChannel", pushChannel);
            tags.put("pushType", source);
            tags.put("status", String.valueOf(status));
            recordValue("MainProcessReceiverMsg", status, tags);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The type of the cached address used without locate permission: 1 locate, 2 map, 3 user, 0
     * any other.
     */
    public void reportNoPermissionAddressType(int addressType) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("addressType", String.valueOf(addressType));
        recordValue("SLLocateNoPermissionAddressType", 1, tags);
    }

    /**
     * A core-params request made from the cached address; a missing selected address is sent as
     * type -1.
     */
    public void reportCacheRequest(int addressType, SimpleAddressInfo selectedAddress) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("addressType", String.valueOf(addressType));
        tags.put("selectedAddressType", String.valueOf(selectedAddress != null ? selectedAddress.addressType : -1));
        recordValue("SLLocateCacheRequest", 1, tags);
    }

    public void reportSendToLocationPage(int type) {
        HashMap<String, String> tags = new HashMap<>();
        androidx.appcompat.graphics.drawable.a_2.c(1, type, "status", "from_source", tags);
        tags.put("extra_msg", "");
        recordValue("SendToOpenLocationPage", 1, tags);
    }

    /**
     * Calls the parent first, then adds the build number when it is non-empty and the region from
     * LxCompass. These tags extend the inherited common tags rather than replace them.
     */
    @Override
    public void addCommonTags(String eventName, MetricRecorder recorder) {
        super.addCommonTags(eventName, recorder);
        if (!TextUtils.isEmpty(buildNumber)) {
            recorder.addTags("", buildNumber);
        }
        recorder.addTags("actualRegion", LxCompass.getInstance().getActualRegion());
    }

    /**
     * Returns the environment uuid, the same id that reportMapData passes to its own recorder.
     */
    @Override
    public String getUnionid() {
        return BaselineState.getEnvironment().getUuid();
    }

    /**
     * Each app start is counted as 1 with status "1".
     */
    public void reportAppStart() {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", String.valueOf(1));
        recordValue("AppStartCnt", 1, tags);
    }

    /**
     * type is the value recorded for OutsideRegionDialog, and region2 is sent as deviceRegion.
     */
    public void reportOutsideRegion(int type, String region1, String region2) {
        HashMap<String, String> tags = new HashMap<>();
        p.a(type, "status", "compassRegion", region1, tags);
        tags.put("deviceRegion", region2);
        recordValue("OutsideRegionDialog", type, tags);
    }

    /**
     * Both booleans are sent as "1"/"0" tags. optimizeStatus also picks 1.0 or 0.0 for
     * SLI18nCoreParamsOptimize.
     */
    public void reportCoreParamsOptimize(
            String configVersion, boolean optimizeStatus, String apiRegion, String apiCityId,
            String fenceRegion, String fenceCityId, boolean overRegion) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.addTags("configVersion", configVersion);
        recorder.addTags("optimizeStatus", optimizeStatus ? "1" : "0");
        recorder.addTags("apiRegion", apiRegion);
        recorder.addTags("apiCityId", apiCityId);
        recorder.addTags("fenceRegion", fenceRegion);
        recorder.addTags("fenceCityId", fenceCityId);
        recorder.addTags("overRegion", overRegion ? "1" : "0");
        if (optimizeStatus) {
            r.b(1.0F, recorder, "SLI18nCoreParamsOptimize");
        } else {
            r.b(0.0F, recorder, "SLI18nCoreParamsOptimize");
        }
        recorder.d();
    }

    /**
     * Passes 0 for degradeFromMainBundle. That tag is only sent when degradeFrom is 2.
     */
    public void reportHomePageDowngrade(int status, int degradeFrom, int home) {
        reportHomePageDowngradeRate(status, degradeFrom, home, 0);
    }

    public void reportHomePageDowngradeRate(int status, int degradeFrom, int home, int degradeFromMainBundle) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", String.valueOf(status));
        tags.put("degradeFrom", String.valueOf(degradeFrom));
        android.support.v4.media.session.b.c(home, "appCnt", String.valueOf(com.google.i18n.phonenumbers.a_2.h()), "home",
                tags);
        // For any other degradeFrom the tag is left out. For example, arguments (1, 1, 0, 5) send
        // no degradeFromMainBundle.
        if (degradeFrom == 2) {
            tags.put("degradeFromMainBundle", String.valueOf(degradeFromMainBundle));
        }
        recordValue("HomePageDowngradeRate", status, tags);
    }

    /**
     * scene is sent under the status tag and source under the scene tag. result sets both the
     * success tag and the 1.0 or 0.0 value of SLLocateCoreParamsSuccess.
     */
    public void reportLocateCoreParams(int scene, int source, boolean result) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        BaselineState.getBuild();
        recorder.addTags("env", "prod");
        recorder.addTags("success", result ? "1" : "0");
        recorder.addTags("status", String.valueOf(scene));
        recorder.addTags("scene", String.valueOf(source));
        if (result) {
            r.b(1.0F, recorder, "SLLocateCoreParamsSuccess");
        } else {
            r.b(0.0F, recorder, "SLLocateCoreParamsSuccess");
        }
        recorder.d();
    }

    /**
     * The distance is the value itself, and no event-specific tags are passed.
     */
    public void reportCacheDistance(float distance) {
        HashMap<String, String> tags = new HashMap<>();
        recordValue("SLLocateCacheDistance", distance, tags);
    }

    /**
     * A result of 0 gives 1.0 for SLLocateGetAuth and any other code gives 0.0. The raw code is
     * kept in noAuthCode.
     */
    public void reportGetAuth(int result, int source) {
        n recorder =
                new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.addTags("noAuthCode", result + "");
        BaselineState.getBuild();
        recorder.addTags("env", "prod");
        recorder.addTags("scene", String.valueOf(source));
        if (result == 0) {
            r.b(1.0F, recorder, "SLLocateGetAuth");
        } else {
            r.b(0.0F, recorder, "SLLocateGetAuth");
        }
        recorder.d();
    }

    /**
     * The success tag and the value both follow newApi. scene is sent under status, and status
     * under scene.
     */
    public void reportNearBySuccess(int scene, int status, boolean newApi) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        BaselineState.getBuild();
        recorder.addTags("env", "prod");
        recorder.addTags("success", newApi ? "1" : "0");
        recorder.addTags("status", String.valueOf(scene));
        recorder.addTags("scene", String.valueOf(status));
        if (newApi) {
            r.b(1.0F, recorder, "SLLocateNearBySuccess");
        } else {
            r.b(0.0F, recorder, "SLLocateNearBySuccess");
        }
        recorder.d();
    }

    /**
     * The mapping is the reverse of reportGetAuth: status 0 gives 0.0 for locateNoPermissionV2,
     * and any other status gives 1.0. The raw status is the code tag.
     */
    public void reportLocatePermission(int status) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.addTags("code", status + "");
        BaselineState.getBuild();
        recorder.addTags("env", "prod");
        recorder.addTags("useNewLocate", "1");
        if (status == 0) {
            r.b(0.0F, recorder, "locateNoPermissionV2");
        } else {
            r.b(1.0F, recorder, "locateNoPermissionV2");
        }
        recorder.d();
    }

    /**
     * Success needs status true, a non-null location and status code 0. With status false the code
     * becomes "-100" even when a location is given. With status true and a null location it stays
     * "-99", and provider, accuracy and resultFrom are sent as empty strings.
     */
    public void reportLocateTruth(MtLocation location, int source, int scene, boolean status) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        int success = 0;
        String code;
        String provider;
        String from;
        String accuracy;
        if (!status || location == null) {
            code = "-99";
            from = "";
            provider = "";
            accuracy = "";
        } else {
            if (location.getStatusCode() == 0) {
                success = 1;
            }
            code = String.valueOf(location.getStatusCode());
            accuracy = getAccuracyLevel(location);
            provider = location.getProvider();
            from = location.getFrom();
        }
        // "-100": not located at all, "-99": located without a result
        if (!status) {
            code = "-100";
        }

        reportWithCommonTags(recorder);
        recorder.addTags("success", success != 0 ? "1" : "0");
        recorder.addTags("provider", provider);
        recorder.addTags("code", code);
        recorder.addTags("locateSource", source + "");
        recorder.addTags("scene", String.valueOf(scene));
        recorder.addTags("accuracy", accuracy);
        recorder.addTags("resultFrom", from);
        if (success != 0) {
            r.b(1.0F, recorder, "SLLocateTruthSuccess");
        } else {
            r.b(0.0F, recorder, "SLLocateTruthSuccess");
        }
        recorder.d();
    }

    public void reportUserAddress(int scene, int status, boolean result) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        BaselineState.getBuild();
        recorder.addTags("env", "prod");
        recorder.addTags("success", result ? "1" : "0");
        recorder.addTags("status", String.valueOf(scene));
        recorder.addTags("scene", String.valueOf(status));
        if (result) {
            r.b(1.0F, recorder, "SLLocateUserAddressSuccess");
        } else {
            r.b(0.0F, recorder, "SLLocateUserAddressSuccess");
        }
        recorder.d();
    }

    /**
     * Unlike reportLocateTruth, location must be non-null because getStatusCode is called at once.
     * The outcome goes to one of two metrics, locateSuccess or locateFail, each with the value
     * 1.0.
     */
    public void reportLocateResult(MtLocation location, int source, int status, boolean audit) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        String code = String.valueOf(location.getStatusCode());
        boolean success = (location.getStatusCode() == 0);
        String accuracy = getAccuracyLevel(location);
        reportWithCommonTags(recorder);
        recorder.addTags("provider", location.getProvider());
        recorder.addTags("code", code);
        recorder.addTags("locateSource", source + "");
        recorder.addTags("locateScene", String.valueOf(status));
        recorder.addTags("auth", audit ? "1" : "0");
        recorder.addTags("accuracy", accuracy);
        recorder.addTags("resultFrom", location.getFrom());
        if (success) {
            r.b(1.0F, recorder, "locateSuccess");
        } else {
            r.b(1.0F, recorder, "locateFail");
        }
        recorder.d();
    }

    /**
     * A result of 0 gives 0.0 for locateSave and any other value gives 1.0. The raw result is sent
     * as the type tag.
     */
    public void reportLocateSave(int result) {
        n recorder = new n(517, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.addTags("type", result + "");
        BaselineState.getBuild();
        recorder.addTags("env", "prod");
        recorder.addTags("useNewLocate", "1");
        if (result == 0) {
            r.b(0.0F, recorder, "locateSave");
        } else {
            r.b(1.0F, recorder, "locateSave");
        }
        recorder.d();
    }

    /**
     * The login reports build their recorder from the app's own appId rather than 517 and give it
     * a single 1.0 through a. A login failure is always tagged with code -110.
     */
    public void reportLoginFail() {
        int appkey = BaselineState.getProps().appProps().appId();
        n recorder = new n(appkey, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.a("loginFail", Collections.singletonList(1.0F));
        recorder.addTags("code", "-110");
        recorder.d();
    }

    /**
     * getLabel is called without a null check, so loginSourceType must not be null.
     */
    public void reportLoginStart(LoginSourceType loginSourceType) {
        int appkey = BaselineState.getProps().appProps().appId();
        n recorder = new n(appkey, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.addTags("loginSource", loginSourceType.getLabel());
        recorder.a("loginStart", Collections.singletonList(1.0F));
        recorder.d();
    }

    public void reportLoginSuccess() {
        int appkey = BaselineState.getProps().appProps().appId();
        n recorder = new n(appkey, com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        reportWithCommonTags(recorder);
        recorder.a("loginSuccess", Collections.singletonList(1.0F));
        recorder.d();
    }

    /**
     * The report forms that the app's modules call, mapped onto recordValue, sendMetrics and
     * countEventWithTags. Tag maps are passed on as they are.
     */
    public void report(String key, float value, Map tags) {
        recordValue(key, value, tags);
    }

    public void reportMetric(String key, float value, Map tags) {
        recordValue(key, value, tags);
    }

    public void report(Map values, Map tags) {
        sendMetrics(values, tags);
    }

    public void reportMetrics(Map values, Map tags) {
        sendMetrics(values, tags);
    }

    public void report(String key, Map tags) {
        countEventWithTags(key, tags);
    }

    public void reportEvent(String key, Map tags) {
        countEventWithTags(key, tags);
    }

    /**
     * This tagless form goes to countEvent rather than countEventWithTags.
     */
    public void reportEvent(String key) {
        countEvent(key);
    }

    /**
     * Initialized on first access to INSTANCE, which delays the calls to
     * SecurityHelper.getContext() and the appId lookup until then.
     */
    public static final class InstanceHolder {
        public static final MonitorReporter INSTANCE = new MonitorReporter(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), BaselineState.getProps().appProps().appId());
    }
}
