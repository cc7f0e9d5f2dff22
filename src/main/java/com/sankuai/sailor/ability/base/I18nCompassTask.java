/*
 * Starts the compass at launch and exposes compass values to the region-info system. onExecute
 * reads a Horn switch and passes PassportAnalytics.initCompass an anonymous CompassAppInfo that
 * carries app identity. It then builds a CompassChangeListener bound to the app's compass SDK
 * instance and registers it both for change events and as RegionInfoManager's value provider. The
 * report and log helpers don't act at once: each wraps its data in a callback that
 * LaunchEventProcessor runs when the named launch event fires. createNetService builds a Retrofit
 * client for the compass POST endpoint.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.regioninfo.impl.RegionInfoManager;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.compass.CompassAppProvider;
import com.sankuai.sailor.compass.LionFetchCallback;
import com.sankuai.sailor.compass.utils.CompassReporter;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassConfig;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.impl.AppProviders.UrlConfigProvider;
import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;
import com.sankuai.sailor.infra.commons.media.thread.MainThreadExecutor;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.launcher.event.LaunchEventProcessor;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class I18nCompassTask extends SailorAuroraUITask {
    /**
     * Whether the compass fetch runs through the blocking path; CompassFetchEvent reads it from the
     * registered I18nCompassTaskAbTest on first use and caches it here.
     */
    public static volatile Boolean abTestEnabled;

    public I18nCompassTask() {
        super("I18nCompass");
    }

    /**
     * One POST to an absolute URL given on each call, with the request body passed through. The
     * response body is typed as ErrorBody.
     */
    public static interface CompassNetService {
        @POST
        Call<ErrorBody> getCompassInfo(@Url String url, @Body final RequestBody body);
    }

    /**
     * Forwards the request unchanged and adds no headers or handling.
     */
    public static final class PassThroughInterceptor implements Interceptor {
        @Override
        public final RawResponse intercept(final Interceptor.Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

    public static volatile Boolean hornSwitchCache;

    /**
     * What this task hands the compass when it starts it.
     */
    public abstract static class CompassAppInfo implements CompassAppProvider {
        public abstract I18nCompassTask getTask();

        public abstract String getUuid();

        public abstract String getAppVersion();

        public abstract String getSiteCode();

        public abstract boolean isHornSwitchEnabled();

        public abstract String getToken();

        /**
         * Returns getApplication, which the anonymous subclass in onExecute implements to return
         * the Application passed to onExecute.
         */
        public final Context getContext() {
            return getApplication();
        }

        @Override
        public final boolean useHornConfig() {
            return isHornSwitchEnabled();
        }
    }

    @Override
    public void onExecute(final Application context) {
        // Read once per onExecute, defaulting to false. The anonymous CompassAppInfo captures the
        // value, so a later change to the switch does not reach it.
        final boolean booleanValue = ((Boolean)InfraCommonConfigManager.getConfig("compassHornSwitch", Boolean.class, Boolean.FALSE)).booleanValue();
        // Routed through the Logan-init launch event, so the message is written only once that
        // event fires.
        this.logLoganInit("Compass horn switch is enabled: " + booleanValue, null);
        PassportAnalytics.initCompass(new CompassAppInfo() {
            public final Application getApplication() {
                return context;
            }

            public final I18nCompassTask getTask() {
                return I18nCompassTask.this;
            }

            @Override
            public final String getUuid() {
                return BaselineState.getEnvironment().getUuid();
            }

            public final String getAppVersion() {
                return BaselineState.getBuild().versionName();
            }

            public final String getAppId() {
                return String.valueOf(BaselineState.getProps().appProps().appId());
            }

            public final String getSiteCode() {
                // The site code depends only on whether this is the Sailor app build.
                return AppIdentityUtil.isSailorApp() ? "GG" : "HK";
            }

            public final boolean isHornSwitchEnabled() {
                return booleanValue;
            }

            public final String getToken() {
                return BaselineState.getProps().appProps().tokenApp();
            }
        });
        final RegionInfoManager regionInfo = RegionInfoManager.getInstance();
        final CompassChangeListener compassChangeListener = new CompassChangeListener();
        // The instance is keyed by the app's configured compass app id, not by an SDK type as in
        // CompassBizTask.
        final I18nInterfaceSDK sdk = I18nInterfaceSDKFactory.create(BaselineState.getProps().i18nProps().compassAppId());
        compassChangeListener.sdk = sdk;
        // Seeded with the current info before it subscribes, so the listener holds data even
        // before any change event arrives.
        compassChangeListener.compassInfo = sdk.compassService().currentCompassInfo();
        sdk.listenCompassChangeEvent(compassChangeListener);
        // From here on, RegionInfoManager lookups go to lookupValue on this listener.
        regionInfo.setProvider(compassChangeListener);
    }

    /**
     * Only forces BaselineState.getBuild() to run, and always returns true.
     */
    public final boolean initBaseline() {
        BaselineState.getBuild();
        return true;
    }

    public final void reportRaptorInit(final String s, final HashMap hashMap) {
        CompassReporter.toLogString((Map)hashMap);
        // Deferred until launch_event_raptor_init, which RaptorTask records at the end of its
        // onExecute.
        LaunchEventProcessor.getInstance().runWhenEvent("launch_event_raptor_init", new RaptorReportEvent(this, s, hashMap));
    }

    public final void logLoganInit(final String s, final HashMap hashMap) {
        CompassReporter.toLogString((Map)hashMap);
        // The LogEvent runs once launch_event_logan_init has been recorded.
        LaunchEventProcessor.getInstance().runWhenEvent("launch_event_logan_init", new LogEvent(s, hashMap));
    }

    public final void reportRaptorEvent(final Map<String, Number> map, final Map<String, String> map2) {
        CompassReporter.toLogString((Map)map);
        CompassReporter.toLogString((Map)map2);
        // Waits on the same raptor-init event as reportRaptorInit, but reports a numbers map with
        // tags through CompassMapEvent.
        LaunchEventProcessor.getInstance().runWhenEvent("launch_event_raptor_init", new CompassMapEvent(map, map2));
    }

    public final void reportRetrofitInit(final String s, final Map map, final LionFetchCallback lionFetchCallback) {
        // The fetch waits for launch_event_retrofit_init. The params map, the string and the
        // callback all go to CompassFetchEvent.
        LaunchEventProcessor.getInstance().runWhenEvent("launch_event_retrofit_init", new CompassFetchEvent(this, map, s, lionFetchCallback));
    }

    public static CompassNetService createNetService() {
        // Requires the location provider to be a UrlConfigProvider. The two parts of the product
        // URL pair are passed to CompassUtil.getPlatformHost to form the base host.
        final Pair<String, String> productUrl = ((UrlConfigProvider)ProviderHub.getInstance().getLocationProvider()).getProductUrl();
        final ApiClient.Builder builder = new ApiClient.Builder();
        builder.setCallFactory(ServiceRegistry.getCallFactory("defaultokhttp"));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.createDefault());
        builder.setBaseUrl(com.facebook.react.uimanager.e0.f(SecurityHelper.getContext(), CompassUtil.getPlatformHost((String)productUrl.first, (String)productUrl.second)));
        // Each call builds a new client with its own cached thread pool.
        builder.setExecutorService(Executors.newCachedThreadPool());
        builder.addInterceptor(new PassThroughInterceptor());
        // Call callbacks are delivered on the main looper.
        builder.setCallbackExecutor(new MainThreadExecutor(Looper.getMainLooper()));
        return (CompassNetService)builder.build().create((Class)CompassNetService.class);
    }

    /**
     * Keeps the latest compass info and answers RegionInfoManager key lookups from it. Because
     * lookupValue refreshes from the SDK whenever sdk is set, change events only decide the result
     * while sdk is null.
     */
    public static final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener, RegionInfoManager.ValueProvider
    {
        public I18nCompassInfo compassInfo;
        public I18nInterfaceSDK sdk;

        @Override
        public final void OnCompassChange(final I18nCompassChangeEventParams i18nCompassChangeEventParams) {
            // Stores whatever the event carries, including null. A null value makes lookups return
            // null until a refresh from the SDK replaces it.
            this.compassInfo = i18nCompassChangeEventParams.getValueCompassInfo();
        }

        public final Object lookupValue(final String str) {
            // An empty or null key returns null before any SDK access.
            if (TextUtils.isEmpty((CharSequence)str)) {
                return null;
            }
            if (this.sdk != null) {
                // Reads the current info on every lookup, so the answer does not depend on a
                // change event having arrived.
                this.compassInfo = this.sdk.compassService().currentCompassInfo();
            }
            // With no compass info, every key returns null, including lang and appId, which don't
            // read it.
            if (this.compassInfo == null) {
                return null;
            }
            switch (str) {
                case "lang":
                    return Locale.getDefault().getLanguage();
                case "appId":
                    // Relies on the task registered through initCompass in onExecute being a
                    // CompassAppInfo; otherwise the cast throws.
                    return ((CompassAppInfo) PassportAnalytics.getCompassTask()).getAppId();
                case "districtId":
                    return BaselineState.getEnvironment().getDistrictId();
                case "cityId":
                    return this.compassInfo.getCityId();
                // Any other key is looked up in the biz config's platformHosts object. If the
                // config, the biz config, platformHosts or the key is missing, the lookup falls
                // back to CompassReporter.getConfigValue. For example, a key that is absent from
                // platformHosts goes straight to getConfigValue.
                default:
                    JSONObject optJSONObject;
                    final I18nCompassConfig config = this.compassInfo.getConfig();
                    if (config != null) {
                        final JSONObject bizConfig = config.getBizConfig();
                        if (bizConfig != null) {
                            optJSONObject = bizConfig.optJSONObject("platformHosts");
                        }
                        else {
                            optJSONObject = null;
                        }
                    }
                    else {
                        optJSONObject = null;
                    }
                    Object opt;
                    if (optJSONObject != null) {
                        opt = optJSONObject.opt(str);
                    }
                    else {
                        opt = null;
                    }
                    Object o;
                    if ((o = opt) == null) {
                        o = CompassReporter.getConfigValue(str);
                    }
                    return o;
                // Still matched even though it comes after default, because a string switch
                // selects the case by value, not by order.
                case "region":
                    return this.compassInfo.getRegion();
            }
        }
    }
}
