/*
 * Starts the compass at launch and exposes its data to the rest of the app. onInit starts the
 * compass with this task as its init listener and seeds a CompassChangeListener with the SDK's
 * current compass info. It then subscribes that listener to later changes and installs it as
 * RegionInfoManager's value provider. The post methods do no setup work themselves; each
 * subscribes a callback to a named launch event, so Raptor, Logan or Retrofit setup runs when that
 * event is dispatched.
 */
package com.sankuai.sailor.infra.launcher.task;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.regioninfo.impl.RegionInfoManager;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.l0;
import com.sankuai.sailor.compass.CompassInitListener;
import com.sankuai.sailor.compass.CompassSetup;
import com.sankuai.sailor.compass.PlatformCompassCallback;
import com.sankuai.sailor.compass.utils.CompassUtils;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassConfig;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.config.RegionConfig;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;
import com.sankuai.sailor.infra.launcher.event.LaunchEventDispatcher;
import com.sankuai.sailor.infra.provider.AppInfoProvider;
import com.sankuai.sailor.infra.provider.ServiceProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers with LaunchTask under the name "I18nCompass" and is the CompassInitListener handed to
 * CompassSetup in onInit.
 */
public final class I18nCompassTask extends LaunchTask implements CompassInitListener {
    public I18nCompassTask() {
        super("I18nCompass");
    }

    /**
     * Keeps the latest compass info and resolves values for a given key.
     */
    public static final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener, RegionInfoManager.ValueProvider {

        /**
         * Seeded in onInit and replaced on every compass change; until one of these sets it,
         * lookupValue returns null for every key.
         */
        public I18nCompassInfo compassInfo;

        @Override
        public void OnCompassChange(I18nCompassChangeEventParams params) {
            // Swaps in the whole snapshot, so lookupValue always reads the most recent event's
            // info.
            this.compassInfo = params.getValueCompassInfo();
        }

        /**
         * Resolves a key in a fixed order. An empty key or an unset compassInfo gives null, and
         * five named keys come from fixed sources. Any other key is looked up in the biz config's
         * platformHosts object, then in the CompassUtils defaults. For example, "cityId" returns
         * compassInfo.getCityId(), while a key missing from platformHosts returns
         * CompassUtils.getDefaultValue(key).
         */
        @Override
        public Object lookupValue(String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            // This check runs before the switch, so "lang", "districtId" and "appId" also return
            // null until compassInfo is set, even though they never read it.
            if (this.compassInfo == null) {
                return null;
            }

            switch (key) {
                case "lang":
                    return Locale.getDefault().getLanguage();
                case "cityId":
                    return this.compassInfo.getCityId();
                case "region":
                    return this.compassInfo.getRegion();
                case "districtId":
                    return RegionConfig.getInstance().getDistrictId();
                case "appId":
                    return PassportAnalytics.getCompassTask().getAppId();
                default:
                    // Platform hosts from the compass config take precedence over the defaults
                    I18nCompassConfig compassConfig = this.compassInfo.getConfig();
                    if (compassConfig != null) {
                        JSONObject bizConfig = compassConfig.getBizConfig();
                        if (bizConfig != null) {
                            JSONObject platformHosts = bizConfig.optJSONObject("platformHosts");
                            if (platformHosts != null) {
                                Object value = platformHosts.opt(key);
                                if (value != null) {
                                    return value;
                                }
                            }

                        }

                    }

                    return CompassUtils.getDefaultValue(key);
            }
        }
    }

    @Override
    public void onInit(Application context) {
        super.onInit(context);

        AppInfoProvider.getInstance().getClass();
        String appInfo = String.valueOf(517);
        String channel = com.huawei.secure.android.common.encrypt.utils.d.A();
        // The region code passed to CompassSetup depends only on whether this is the Sailor app.
        String regionCode = AppIdentityUtil.isSailorApp() ? "GG" : "HK";
        PassportAnalytics.initCompass(new CompassSetup(this, appInfo, channel, context, regionCode));
        RegionInfoManager regionInfo = RegionInfoManager.getInstance();
        CompassChangeListener changeListener = new CompassChangeListener();
        ServiceProvider.getInstance().prepare();
        I18nInterfaceSDK sdk = I18nInterfaceSDKFactory.create("Sailor.C.App");
        // Seeding before listening gives lookupValue data from the start, instead of null until
        // the first change event.
        changeListener.compassInfo = sdk.compassService().currentCompassInfo();
        sdk.listenCompassChangeEvent(changeListener);

        // Installed last, after the listener is seeded and subscribed, so RegionInfoManager's
        // first lookups already see current compass info.
        regionInfo.setProvider(changeListener);
    }

    /**
     * Parameters are prepared now, but the Raptor setup waits in RaptorInitCallback until the
     * raptor init launch event fires.
     */
    public void postRaptorInit(String cityId, HashMap data) {
        CompassUtils.prepareParams(data);
        LaunchEventDispatcher.getInstance().subscribe("launch_event_raptor_init", new RaptorInitCallback(this, cityId, data));
    }

    /**
     * Follows the postRaptorInit pattern but is bound to the logan init event, and the callback
     * does not receive this task.
     */
    public void postLoganInit(String appId, HashMap data) {
        CompassUtils.prepareParams(data);
        LaunchEventDispatcher.getInstance().subscribe("launch_event_logan_init", new LoganInitCallback(appId, data));
    }

    /**
     * Subscribes to the same raptor init event as postRaptorInit, and both maps are prepared
     * before DispatchTask captures them.
     */
    public void postRaptorInitData(Map<String, Number> numberMap, Map<String, String> stringMap) {
        CompassUtils.prepareParams(numberMap);
        CompassUtils.prepareParams(stringMap);
        LaunchEventDispatcher.getInstance().subscribe("launch_event_raptor_init", new DispatchTask(numberMap, stringMap));
    }

    /**
     * Unlike the other post methods, this passes headers to the callback with no prepareParams
     * step.
     */
    public void postRetrofitInit(PlatformCompassCallback platformCompassCallback, String appPrefix, Map headers) {
        LaunchEventDispatcher.getInstance().subscribe("launch_event_retrofit_init", new RetrofitInitCallback(platformCompassCallback, appPrefix, headers));
    }

    /**
     * Forwards the request unchanged, so adding it to a chain leaves requests and responses as
     * they are.
     */
    public static final class ProceedInterceptor implements Interceptor {

        @Override
        public com.sankuai.meituan.retrofit2.raw.c intercept(Interceptor.Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

    public interface CompassNetService {
        @POST
        Call<l0> getCompassInfo(@Url String url, @Body e0 body);
    }
}
