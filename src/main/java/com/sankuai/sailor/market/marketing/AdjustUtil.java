/*
 * Sets up the Adjust attribution SDK once the device's OneId and UUID are available, tags sessions
 * and events with both ids, and reports attribution and id state to monitoring. initAdjust defers
 * itself until a OneId is cached, then configures Adjust inside the UUID callback, where it
 * installs an attribution-change listener and runs the first bind. Binding reads the Adjust adid.
 * With an adid it fetches attribution on an io thread and posts an LX report; without one it
 * reschedules a single shared retry task on the main handler. Static fields carry the retry
 * counter, the changed flag and the retry task between these calls.
 */
package com.sankuai.sailor.market.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.Logger;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.adjust.sdk.oaid.Util;
import com.dianping.monitor.impl.MetricMonitor;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.util.LogUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.mrn.component.list.turbo.AdjustAttributeFunc;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.base.firebase.AsyncCompleter;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.utils.GmsUtils;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.market.marketing.attribute.AttributionManager;
import com.sankuai.sailor.market.marketing.attribute.AttributionParams;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AdjustApiRequest;
import com.sankuai.sailor.market.marketing.statistics.MarketingStatistics;
import com.rallavik.android.i18n.MLocale;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no instance state; every field is static and shared between the init path, the attribution
 * listener and the retry task.
 */
public final class AdjustUtil {
    /**
     * Incremented by each AdjustRetryTask run. Starting from 0, with a limit of 30 and a 1000 ms
     * delay, an adid that never appears is retried 30 times, about 30 seconds, before
     * adjustId_null is reported.
     */
    public static int retryCount;
    /**
     * Main-looper handler, so retries run on the main thread and can be cancelled with
     * removeCallbacks on the same retryTask instance.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Because this one Runnable is always the one posted, the removeCallbacks at the start of each
     * bind drops any pending retry before a new one may be posted.
     */
    public static final AdjustUtil.AdjustRetryTask retryTask = new AdjustUtil.AdjustRetryTask();
    /**
     * Changed flag of the latest bind; the retry task reads it, so a retry reports with the same
     * flag as the bind it repeats.
     */
    public static Boolean attributionChanged = false;
    /**
     * Set only by initAdjustProduction; prepare checks it so Adjust is started at most once
     * through that path.
     */
    public static boolean adjustInitialized = false;
    /**
     * Kept in static fields because SharedPreferences holds its change listeners only weakly.
     */
    public static SharedPreferences googleDdlPrefs;
    public static SharedPreferences.OnSharedPreferenceChangeListener googleDdlListener;

    /**
     * The flag is set before starting, so a prepare call made while init still waits on OneId or
     * UUID does not start a second init.
     */
    public static void initAdjustProduction(Context context) {
        adjustInitialized = true;
        initAdjust(context, "production");
    }

    /**
     * Starts Adjust before a request that carries attribution data, when the startup task has not
     * started it yet; later calls do nothing.
     */
    public static void prepare() {
        if (!adjustInitialized) {
            initAdjustProduction(com.facebook.react.modules.storage.b.i());
        }
    }

    /**
     * Needs a cached OneId. Without one it asks for it and re-runs itself through AdjustInitTask
     * from the callback, so the configuring branch only runs with a non-empty id. The locale
     * report at the end runs on the first call and again on that re-run.
     */
    public static void initAdjust(final Context context, final String environment) {
        final String unionId = OneIdHandler.getInstance(com.facebook.react.modules.storage.b.i()).getLocalOneId();
        if (TextUtils.isEmpty(unionId)) {
            OneIdHandler.getInstance(com.facebook.react.modules.storage.b.i()).getOneId(new IOneIdCallback() {
                @Override
                public void call(String s) {
                    ThreadUtils.postTask(new AdjustInitTask(context, environment));
                }
            });
        } else {
            // The config is built here but only used in the UUID callback, which sets the
            // listener, external id and session parameters before Adjust.onCreate reads it.
            final AdjustConfig adjustConfig = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", environment);
            GetUUID.getInstance().getSyncUUID(context, new UUIDListener() {
                @Override
                public void notify(Context context, String uuid) {
                    // The listener goes on the config before onCreate. It rebinds with
                    // changed=true only when the new attribution has a non-empty adid; otherwise
                    // it reports an Emtpy result with changed true and creates no session.
                    adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                        @Override
                        public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                            LogUtils.log("AdjustUtil", "onAttributionChanged");
                            int shouldReport = 1;
                            AdAttributionResult status;
                            if (adjustAttribution == null) {
                                status = AdAttributionResult.Emtpy;
                                AdjustUtil.reportAttribution(status, 0, "empty", true);
                                LogUtils.log("AdjustUtil", "adjustAttribution null");
                                shouldReport = 0;
                            } else if (TextUtils.isEmpty(adjustAttribution.adid)) {
                                status = AdAttributionResult.Emtpy;
                                AdjustUtil.reportAttribution(status, 0, "adid is null", true);
                                LogUtils.log("AdjustUtil", "adid null");
                                shouldReport = 0;
                            }

                            if (shouldReport != 0) {
                                AdjustUtil.createAdjustSession(unionId, uuid, true);
                            }
                        }
                    });
                    String curUnionId = unionId;
                    AdjustConfig curAdjustConfig = adjustConfig;
                    curAdjustConfig.setLogLevel(LogLevel.VERBOSE);
                    AdjustOaid.readOaid(context);
                    curAdjustConfig.setExternalDeviceId(uuid);
                    // Session callback parameters are added before onCreate so the first session
                    // already carries both ids.
                    Adjust.addSessionCallbackParameter("unionId", curUnionId);
                    Adjust.addSessionCallbackParameter("uuid", uuid);
                    Adjust.onCreate(curAdjustConfig);
                    Adjust.onResume();
                    LogUtils.log("AdjustUtil", "createAdjust done");
                    // First bind, with changed=false. It reports adjust_created, or starts the
                    // retry loop if the adid is not ready yet.
                    AdjustUtil.createAdjustSession(unionId, uuid, false);
                    LoginManager.getInstance().getLoginObservable().subscribe(android.support.v4.media.session.a_2.a);
                    // Reading the OAID may block, so keep it off the main thread
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        ThreadUtils.runOnWorker(() -> logOaidInfo(context));
                    } else {
                        logOaidInfo(context);
                    }
                }
            });
        }

        // Sends the JVM default language and country alongside the MLocale tag and the I18nManager
        // language, so the sources can be compared in one userLocale event.
        HashMap<String, String> params = new HashMap<>();
        Locale locale = Locale.getDefault();
        String lan = locale.getLanguage();
        params.put("MLocale", MLocale.getCurrentLocale().getLocale().toLanguageTag());
        params.put("locale", lan);
        params.put("country", locale.getCountry());
        params.put("i18nLocale", I18nManager.getInstance().getLocaleLanguage());
        MonitorReporter.getInstance().report("userLocale", 1.0F, params);
    }

    /**
     * Logs the OAID fields read by the Adjust OAID helper. A null map only logs a warning, and any
     * exception is caught and logged, so callers never see a failure.
     */
    public static void logOaidInfo(Context context) {
        try {
            Map<String, String> oaid = Util.getOaidParameters(context, new Logger());
            if (oaid != null) {
                LogUtils.logFormat("AdjustUtil", "oaid: {0}, oaid_tracking_enabled: {1}, oaid_src: {2}, oaid_attempt: {3}", oaid.get("oaid"), oaid.get("oaid_tracking_enabled"), oaid.get("oaid_src"), oaid.get("oaid_attempt"));
            } else {
                LogUtils.logWarning("AdjustUtil", "获取oaid信息为空");
            }
        } catch (Exception e) {
            LogUtils.logException("AdjustUtil", e, "获取oaid信息异常");
        }

    }

    /**
     * Reads the UUID synchronously with a null listener and flags it "1" when empty, "0"
     * otherwise, both to Logan and to the metric under the given tag.
     */
    public static void reportUnionIdState(String tag) {
        String unionId = GetUUID.getInstance().getSyncUUID(com.facebook.react.modules.storage.b.i(), null);
        String unionIdEmpty = unionId.isEmpty() ? "1" : "0";
        Logan.w(unionIdEmpty, 3, new String[]{"unionIdEmpty"});
        reportUnionIdMetric(tag, unionIdEmpty);
    }

    public static void reportUnionIdMetric(String tag, String unionIdEmpty) {
        // One metric per call: the tag is the value key with a single count of 1.0, the empty flag
        // is a tag, and it is flushed within the call.
        MetricMonitor metric = new MetricMonitor(517, com.facebook.react.modules.storage.b.i());
        metric.addValues(tag, Collections.singletonList(1.0F));
        metric.addTags("unionIdEmpty", unionIdEmpty);
        metric.flush();
    }

    /**
     * The LX report of the Adjust ids, sent as the marketing page's event under the page of
     * extra (the current activity, or none).
     */
    public static void reportAdjustLx(Object extra, String oneId, String uuid, String adid, String userAgent, String gaid) {
        Map<String, Object> labels = new HashMap<>();
        labels.put("oneId", oneId);
        labels.put("uuid", uuid);
        labels.put("adid", adid);
        labels.put("userAgent", userAgent);
        labels.put("gaid", gaid);
        // Null ids go in as null values, since HashMap accepts them.
        MarketingStatistics.reportWithObjectMap(extra, labels);
    }

    /**
     * Queues an LX report carrying only the given object; AsyncCompleter.init runs before the
     * instance holder is used, as in bindUuidAndUnionId.
     */
    public static void pushEventWithTextAndFirebase(Object firebase) {
        AsyncCompleter.init();
        AsyncCompleter.InstanceHolder.INSTANCE.whenReady(new LxReportParams(null, firebase, null, null));
    }

    /**
     * Returns the Google advertising id, or an empty string when Play services are missing, the id
     * is null or the lookup throws. AdvertisingIdClient.getAdvertisingIdInfo blocks and refuses to
     * run on the main thread, so a main-thread call here ends in the catch and returns "".
     */
    public static String getGaid() {
        String gaid = "";
        try {
            Context context = com.facebook.react.modules.storage.b.i();
            if (GmsUtils.isGmsAvailable(context)) {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (advertisingIdInfo != null && advertisingIdInfo.getId() != null) {
                    gaid = advertisingIdInfo.getId();
                }
            }
        } catch (Exception e) {
            LogUtils.logException("ClickBindAdjust", e, "冷启事件获取 gaid 异常");
        }
        return gaid;
    }

    /**
     * Both ids are read at event time and attached as callback parameters, so an event tracked
     * before OneId or UUID is ready carries whatever those calls return then.
     */
    public static AdjustEvent createAdjustEvent(String event) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        String unionId = OneIdHandler.getInstance(com.facebook.react.modules.storage.b.i()).getLocalOneId();
        adjustEvent.addCallbackParameter("unionId", unionId);
        String uuid = GetUUID.getInstance().getSyncUUID(com.facebook.react.modules.storage.b.i(), null);
        adjustEvent.addCallbackParameter("uuid", uuid);
        return adjustEvent;
    }

    /**
     * Tracks first, then reports the UUID state with the event name as the tag.
     */
    public static void trackEvent(String eventName) {
        Adjust.trackEvent(createAdjustEvent(eventName));
        reportUnionIdState(eventName);
    }

    /**
     * If amount is not a number, the exception is swallowed and no Adjust event is sent, but the
     * UUID state is still reported.
     */
    public static void trackRevenueEvent(String eventName, String currency, String amount) {
        try {
            AdjustEvent adjustEvent = createAdjustEvent(eventName);
            double adAmountDouble = Double.parseDouble(amount);
            adAmountDouble *= (new Random()).nextDouble();
            adjustEvent.setRevenue(adAmountDouble, currency);
            Adjust.trackEvent(adjustEvent);
        } catch (Exception ignored) {
            ;
        }

        reportUnionIdState(eventName);
    }

    /**
     * Reports whether uuid is empty under the AdjustSessionCreate tag before binding; uuid must be
     * non-null for isEmpty.
     */
    public static void createAdjustSession(String unionId, String uuid, Boolean changed) {
        String unionIdEmpty = uuid.isEmpty() ? "1" : "0";
        Logan.w(unionIdEmpty, 3, new String[]{"unionIdEmpty"});
        reportUnionIdMetric("AdjustSessionCreate", unionIdEmpty);
        bindUuidAndUnionId(unionId, uuid, changed);
    }

    /**
     * Binds on the calling thread. With an adid it reports attribution and the LX bind event;
     * without one it stores the ids on the shared retry task and retries every second until
     * retryCount reaches 30.
     */
    public static void bindUuidAndUnionId(String unionId, String uuid, Boolean changed) {
        attributionChanged = changed;
        // Cancels a pending retry first, so a fresh bind and a queued retry do not both run.
        mainHandler.removeCallbacks(retryTask);
        String adjustId = Adjust.getAdid();
        LogUtils.logFormat("AdjustUtil", "bindUuidAndUnionId, adjustId:{0}", adjustId);
        if (!TextUtils.isEmpty(adjustId)) {
            AdjustAttribution attr = Adjust.getAttribution();
            // When an id exists but there is no attribution, only an empty result is reported; the
            // LX bind report below still runs.
            if (attr == null) {
                reportAttribution(AdAttributionResult.Emtpy, 0, "empty", attributionChanged);
            } else {
                boolean changedValue = attributionChanged;
                // AttributionCallable runs on an io thread, and its result is flat-mapped through
                // AdjustAttributeFunc with the flag, attribution and adid. The success and error
                // actions run on the main thread with the flag captured here, so a later bind that
                // changes attributionChanged cannot alter them.
                Observable.fromCallable(new AttributionCallable()).flatMap(new AdjustAttributeFunc(changedValue, attr, adjustId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AttributionSuccessAction(changedValue), new AttributionErrorAction(changedValue));
            }

            // The current activity may be null; it is passed as the LX page source. A changed bind
            // is tagged adjust_changed and a first bind adjust_created; for example, the listener
            // path gives adjust_changed.
            Activity curActivity = CurrentActivityTracker.instance.getCurrentActivity();
            AsyncCompleter.init();
            AsyncCompleter.InstanceHolder.INSTANCE.whenReady(new LxReportParams(uuid, curActivity, adjustId, changed ? "adjust_changed" : "adjust_created"));
        } else {
            // The latest ids overwrite the task's fields, so a retry always binds with the ids
            // from the most recent call that found no adid.
            retryTask.unionId = unionId;
            retryTask.uuid = uuid;
            if (retryCount < 30) {
                mainHandler.postDelayed(retryTask, 1000L);
            } else {
                LogUtils.log("AdjustUtil", "retryAdjustCount stop");
                mainHandler.removeCallbacks(retryTask);
                MonitorReporter.getInstance().reportEvent("adjustId_null");
            }
        }

    }

    /**
     * Reads the adid without blocking; AdjustBindingCallback then fetches the attribution and
     * reports activation, or schedules the shared retry task while the adid is empty.
     */
    public static void bindUuidAndUnionId(String unionId, Boolean changed) {
        attributionChanged = changed;
        mainHandler.removeCallbacks(retryTask);
        AdidReader.getInstance().fetchAdid(new AdjustBindingCallback(unionId, changed));
    }

    /**
     * Called once an attribution change has an adid: binds again with the changed flag, as the
     * attribution listener set in initAdjust does through createAdjustSession.
     */
    public static void startAttribution(String uuid, Boolean changed) {
        bindUuidAndUnionId(uuid, changed);
    }

    /**
     * Reports the Google deferred deeplink and hands it to the GOOGLE_DDL attributer, as the Adjust
     * and Facebook deferred deeplinks are handled.
     */
    public static void handleGoogleDeferredDeeplink(Context context, String deeplink, String uuid) {
        HashMap<String, String> dimensions = new HashMap<>();
        // String.valueOf turns a null deeplink into "null", so the dimension is always set; the
        // raw deeplink then becomes the redirect URL of the GOOGLE_DDL attribution.
        dimensions.put("deferredDeeplink", String.valueOf(deeplink));
        dimensions.put("isFirstOpen", AdjustApiRequest.firstOpen() ? "1" : "0");
        TrafficMonitor.getInstance().dispatchEvent("GoogleDDLResult", 1.0f, dimensions);
        AttributionParams params = new AttributionParams(context, uuid, null);
        params.redirectUrl = deeplink;
        AttributionManager.getInstance().attribute(AttributeType.GOOGLE_DDL, params);
    }

    /**
     * Status is 1.0 only for RequestSuccess with code 0 and 0.0 otherwise; for example,
     * RequestSuccess with code 2 gives 0.0. A null msg is sent as "-".
     */
    public static void reportAttribution(AdAttributionResult result, Integer code, String msg, Boolean changed) {
        float status = (float)(result == AdAttributionResult.RequestSuccess && code == 0 ? 1 : 0);
        String message = msg == null ? "-" : msg;
        HashMap<String, String> map = new HashMap<>(5);
        map.put("attributionResult", String.valueOf(result));
        map.put("attributionCode", String.valueOf(code));
        map.put("attributionMsg", message);
        map.put("changed", String.valueOf(changed));
        boolean firstOpen = AdjustApiRequest.firstOpen();
        map.put("firstOpen", firstOpen ? "首次" : "非首次");
        MonitorReporter.getInstance().report("marketingAdjustAttribution", status, map);
    }

    /**
     * Constant names are sent as text through String.valueOf in reportAttribution, so renaming a
     * constant changes the reported values.
     */
    public static enum AdAttributionResult {
        Emtpy,
        RequestEmtpy,
        RequestError,
        RequestSuccess;

        AdAttributionResult() {
        }
    }

    /**
     * Posted once the OneId callback has come in, so initAdjust finds the id cached and configures
     * Adjust.
     */
    public static final class AdjustInitTask implements Runnable {
        public final Context context;
        public final String environment;

        public AdjustInitTask(Context context, String environment) {
            this.context = context;
            this.environment = environment;
        }

        @Override
        public final void run() {
            AdjustUtil.initAdjust(this.context, this.environment);
        }
    }

    /**
     * Retries a bind that found no adid, using the ids last stored on it and the shared changed
     * flag; it counts itself in retryCount before binding.
     */
    public static final class AdjustRetryTask implements Runnable {
        public String unionId;
        public String uuid;

        @Override
        public final void run() {
            AdjustUtil.retryCount++;
            AdjustUtil.bindUuidAndUnionId(this.unionId, this.uuid, AdjustUtil.attributionChanged);
        }
    }
}
