/*
 * Pre-creates cashier component containers and caches them under a key made from the business
 * data, so that a later request with the same data can take a ready container. preload builds a
 * container in preload mode and puts it in the static cache. It then registers a lifecycle
 * callback that, once an order-confirm MachPro activity is created, moves the cached container
 * onto that activity, inflates it and measures it at screen width. acquire removes a matching
 * holder and rebinds it to the caller's context. On a miss it stops and destroys every cached
 * container, clears the cache and builds a fresh holder through createHolder. The static cache is
 * shared by all three paths and stays null until the first preload call.
 */
package com.sankuai.globalpay.launcher.preorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.f;
import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.dianping.nvlbservice.MiscHelper;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.util.exception.CryptoHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.dynamiclayout.utils.log.JsonPairs;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.sankuai.globalpay.launcher.bean.ReccePreCashierBean;
import com.sankuai.globalpay.launcher.bean.ReccePreCashierEvnParams;
import com.sankuai.globalpay.launcher.bean.ReccePreCashierNSFParams;
import com.sankuai.globalpay.launcher.config.PayInitializer;
import com.sankuai.globalpay.launcher.msi.PayServiceApi;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.bundle.inter.PayMethodModule;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.container.neo.framework.builder.NeoParamsBuilder;
import com.sankuai.globalpay.service.container.neo.framework.container.NeoComponentView;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ClosePageKeyTracker;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.report.ReportBuilder;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.globalpay.service.util.recce.RecceUtils;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.machpro.container.IMPScene;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PreCashierPreloader {
    /**
     * Maps the sorted bizData JSON text to a PreCashierHolder; acquire reads it only when it is
     * non-null.
     */
    public static HashMap cache;

    /** 获取预创建容器（命中缓存或新建） */
    public static PreCashierHolder acquire(Context context, MachMap args) {
        JsonObject bizData = GlobalJsonUtils.machMapToJsonObject((MachMap) args.get("bizData"));
        String bizRenderData = args.get("bizRenderData") instanceof String ? (String) args.get("bizRenderData") : "";
        String bizName = args.get("bizName") instanceof String ? (String) args.get("bizName") : "";
        String pageMode = args.get("pageMode") instanceof String ? (String) args.get("pageMode") : "";
        String productCode = args.get("productCode") instanceof String ? (String) args.get("productCode") : "";
        if (TextUtils.isEmpty(pageMode)) {
            pageMode = "widget";
        }
        if (TextUtils.isEmpty(productCode)) {
            productCode = "Checkout";
        }
        // The key depends on bizData alone. Calls that differ only in pageMode, productCode,
        // bizName or bizRenderData map to the same cache entry.
        String cacheKeyData = GlobalJsonUtils.sortJsonObject(bizData).toString();

        HashMap hashMap = cache;
        if (hashMap != null) {
            // The holder is removed rather than read, so a preloaded holder is handed out at most
            // once; a second acquire with the same data misses and rebuilds.
            PreCashierHolder preloadedComponent = (PreCashierHolder) hashMap.remove(cacheKeyData);
            if (preloadedComponent != null) {
                // The holder may have been created against preload's MutableContextWrapper, or
                // against the order-confirm activity, so it is rebound to the context of the
                // current caller before use.
                preloadedComponent.getContainer().setBaseContext(context);
                preloadedComponent.getContainer().preloadIfNeeded();
                return preloadedComponent;
            }
        }

        // 未命中缓存：销毁其余预创建容器后重新创建
        HashMap hashMap2 = cache;
        if (hashMap2 != null && !hashMap2.isEmpty()) {
            for (Map.Entry<String, PreCashierHolder> entry : ((Set<Map.Entry<String, PreCashierHolder>>) cache.entrySet())) {
                PreCashierHolder holder = entry.getValue();
                // Holders without a view or an inner container are skipped here, but the clear()
                // below still drops their entries.
                if (!(holder == null || holder.getContainer() == null || holder.getContainer().container == null)) {
                    holder.getContainer().container.onStop();
                    holder.getContainer().container.destroy();
                }
            }
            cache.clear();
        }

        // The fresh holder uses the current recce version and isPreload false, unlike the holders
        // built by preload.
        String recceVersion = RecceUtils.getRecceVersion(context);
        return createHolder(context, bizData, bizRenderData, bizName, pageMode, productCode, recceVersion, false);
    }

    /** 创建 NeoComponentView 并返回 holder */
    public static PreCashierHolder createHolder(Context context, JsonObject bizData, String bizRenderData,
                                                 String bizName, String pageMode, String productCode,
                                                 String recceVersion, boolean isPreload) {
        // Two independent tokens are made. The component id goes to the env params and to the
        // holder. The session id goes to the env and report params, but the holder does not keep
        // it.
        String componentId = CryptoHelper.generateUuidToken();
        String sessionId = CryptoHelper.generateUuidToken();

        String merchantId = bizData.has("merchantId") ? bizData.get("merchantId").getAsString() : "";
        long forexBizIdentity = 0L;
        // If forexBizIdentity is present but not readable as a long, the exception is dropped and
        // the value stays 0. It is read only by the NSF params.
        if (bizData.has("forexBizIdentity")) {
            try {
                forexBizIdentity = Long.valueOf(bizData.get("forexBizIdentity").getAsLong());
            } catch (Exception e) {
                e.getMessage();
            }
        }

        ReccePreCashierBean reccePreCashierBean = new ReccePreCashierBean();
        // The defaults are applied again because createHolder can be called directly with empty
        // pageMode or productCode.
        String pageMode1 = TextUtils.isEmpty(pageMode) ? "widget" : pageMode;
        reccePreCashierBean.setPageMode(pageMode1);
        String productCode1 = TextUtils.isEmpty(productCode) ? "Checkout" : productCode;
        reccePreCashierBean.setProductCode(productCode1);
        // These writes change the caller's bizData object. In preload the cache key has already
        // been taken from it, so the key reflects the data before productCode, merchantId and
        // bizName are added.
        bizData.addProperty("productCode", productCode1);
        bizData.addProperty("merchantId", merchantId);
        bizData.addProperty("bizName", bizName);

        ReccePreCashierEvnParams reccePreCashierEvnParams = new ReccePreCashierEvnParams();
        // The same installed-app flags are reused later in the NSF params.
        int installedApps1 = PaymentAppDetector.getInstalledPaymentFlags(context);
        reccePreCashierEvnParams.setInstalledApps(installedApps1);
        PayMethodModule payMethodModule = GPModuleService.getInstance().getPayMethodModule();
        reccePreCashierEvnParams.setGooglePayBindCardBrand(payMethodModule.getGooglePayBindCardBrand());
        reccePreCashierEvnParams.setLocale(PayParams.getCityName());
        reccePreCashierEvnParams.setPayComponentId(componentId);
        reccePreCashierEvnParams.setCurrentHost(MiscHelper.getEnvService().getHost(context, MiscHelper.getEnvService().getEnv()));
        reccePreCashierEvnParams.setSessionId(sessionId);
        // The same f.f result is sent here as the string "1" or "0", and as a boolean to the
        // params builder further down.
        reccePreCashierEvnParams.setIsRtlLocale(f.f(context) ? "1" : "0");
        reccePreCashierEvnParams.setRegion(MiscHelper.getEnvService().getRegion());
        reccePreCashierEvnParams.setCityId(MiscHelper.getEnvService().getCityId());
        reccePreCashierEvnParams.setReplaceRiyalSymbol(MiscHelper.getI18nTextService().isReplaceRiyalSymbol());
        reccePreCashierBean.setEnvParams(reccePreCashierEvnParams);

        Long timeoutValue = (Long) HornConfigUtils.getHornValue("loading_timeout", Long.class, 0L);
        // A missing or non-positive Horn value falls back to 3000. For example, a config value of
        // 1500 gives 1500, while the default 0 gives 3000.
        long nContentLoadingDelay = (timeoutValue <= 0) ? 3000L : timeoutValue.longValue();

        JsonObject extraReportParams = JsonPairs.buildPair("session_id", sessionId,
                "source_page", "widget");
        extraReportParams.addProperty("merchant_id", merchantId);
        // Besides the per-container report params, the merchant id and the preload flag are pushed
        // to ReportBuilder's global params on every creation.
        ReportBuilder.putGlobalParam(merchantId, "merchant_id");
        ReportBuilder.putGlobalParam(isPreload, "is_preload");

        NeoParamsBuilder paramsBuilder = new NeoParamsBuilder("recce://pay/wasai_globalpay_pre_cashier");
        paramsBuilder.setPreload(isPreload);
        paramsBuilder.setNeoScene("wasai_globalpay_pre_cashier");
        paramsBuilder.setPageMode(reccePreCashierBean.getPageMode());
        paramsBuilder.setRtlLocale(f.f(context));
        paramsBuilder.setReportParams(extraReportParams);
        paramsBuilder.addPlugin("recce_cashier");
        paramsBuilder.addPlugin("pay_component_plugin");

        // The bundle version is pinned only when a recce version is known; otherwise no bundle
        // info is set.
        if (!TextUtils.isEmpty(recceVersion)) {
            JsonObject bundleInfo = new JsonObject();
            bundleInfo.addProperty("version", recceVersion);
            paramsBuilder.setBundleInfo(bundleInfo);
        }

        // The NSF plugin config is added only when all four conditions hold: render data is
        // non-empty, the Horn switch is on, restrictPayMethods is a JSON array, and recceVersion
        // is non-empty.
        if (!TextUtils.isEmpty(bizRenderData)) {
            boolean isEnableNSF = (boolean) HornConfigUtils.getHornValue("enable_pre_cashier_nsf", Boolean.class, false);
            if (isEnableNSF) {
                JsonElement restrictPayMethods = bizData.get("restrictPayMethods");
                if (restrictPayMethods instanceof JsonArray) {
                    ReccePreCashierNSFParams nsfParams = new ReccePreCashierNSFParams();
                    nsfParams.setInstalledApps(installedApps1);
                    nsfParams.setGooglePayBindCardBrand(payMethodModule.getGooglePayBindCardBrand());
                    // A TypeToken keeps the List<String> element type, which erasure would
                    // otherwise lose when Gson deserializes the array.
                    Type listType = new TypeToken<List<String>>() {}.getType();
                    List<String> payTypeCustomizedScene = (List<String>) GlobalJsonUtils.fromJson(restrictPayMethods, listType);
                    nsfParams.setPayTypeCustomizedScene(payTypeCustomizedScene);
                    nsfParams.setProductCode(productCode1);
                    nsfParams.setMerchantId(merchantId);
                    nsfParams.setForexBizIdentity(forexBizIdentity);
                    // tradeAmount is copied only when it is a JSON object; any other shape is left
                    // out of the NSF params.
                    if (bizData.get("tradeAmount") instanceof JsonObject) {
                        nsfParams.setTradeAmount(bizData.get("tradeAmount").getAsJsonObject());
                    }
                    JsonObject nbParams = new JsonObject();
                    nbParams.addProperty("recceVersion", recceVersion);
                    nsfParams.setNbParams(nbParams);
                    if (!TextUtils.isEmpty(recceVersion)) {
                        JsonObject nsfConfig = new JsonObject();
                        nsfConfig.addProperty("nsf_url", "/forex/cashier-v3/preDecision");
                        nsfConfig.addProperty("nsf_params", GlobalJsonUtils.toJson(nsfParams));
                        nsfConfig.addProperty("nsf_response", bizRenderData);
                        // The NSF plugin gets the decision endpoint path, the serialized params
                        // and the caller's render data as its ready response.
                        paramsBuilder.addPluginConfig(nsfConfig, "nsf");
                    }
                }
            }
        }

        // When this flag is on, the "data" member of the parsed render data is also embedded in
        // bizData, so it travels inside the business params.
        if (ArgorithmUtils.isRenderDataInUrl() && !TextUtils.isEmpty(bizRenderData)) {
            JsonObject json = GlobalJsonUtils.fromJson(bizRenderData, JsonObject.class);
            if (json != null) {
                bizData.add("bizRenderData", json.getAsJsonObject("data"));
            }
        }

        reccePreCashierBean.setBusinessParams(bizData);
        JsonElement params = GlobalJsonUtils.toJsonTree(reccePreCashierBean);
        // If the bean does not serialize to a JSON object, an empty object is sent as the business
        // params instead.
        JsonObject result = params instanceof JsonObject ? (JsonObject) params : new JsonObject();
        paramsBuilder.setBusinessParams(result);

        JsonObject loadingJo = new JsonObject();
        loadingJo.addProperty("loading", true);
        // The loading plugin is enabled with the timeout computed above but starts hidden.
        loadingJo.addProperty("loading_duration", nContentLoadingDelay);
        loadingJo.addProperty("loading_visible", false);
        paramsBuilder.addPluginConfig(loadingJo, "loading");

        JsonObject uiConfig = new JsonObject();
        uiConfig.addProperty("transparent", true);
        paramsBuilder.addPluginConfig(uiConfig, "ui");

        NeoComponentView container = NeoComponentView.create(context, paramsBuilder.build());

        // Only Activity contexts are recorded, under "pageMode#hashCode", for example
        // "widget#12345678". The weak reference does not keep the activity alive. Containers built
        // by preload pass a MutableContextWrapper, so they are never recorded here.
        if (context instanceof Activity) {
            ClosePageKeyTracker.closePageKeys.put(reccePreCashierBean.getPageMode() + "#" + context.hashCode(),
                    new WeakReference<>((Activity) context));
        }

        // The session id, preload flag, render-data flag and merchant id are passed in, but the
        // holder keeps only the container, the component id and the business name.
        return new PreCashierHolder(container, componentId, sessionId, isPreload,
                !TextUtils.isEmpty(bizRenderData), merchantId, bizName);
    }

    /**
     * 预创建容器并放入缓存，随后注册 Activity 生命周期回调，
     * 在下单确认页 activity 创建时完成预创建容器的 setBaseContext() + initialize() 初始化
     */
    public static void preload(MutableContextWrapper context, Serializable preloadParams, String recceVersion) {
        System.currentTimeMillis();
        // The cache is created lazily here; acquire treats a null cache as a miss.
        if (cache == null) {
            cache = new HashMap();
        }
        JsonObject finalBizData = new JsonObject();
        // An empty recceVersion argument falls back to the version installed for this context.
        if (TextUtils.isEmpty(recceVersion)) {
            recceVersion = RecceUtils.getRecceVersion(context);
        }
        try {
            String pageMode, productCode, bizName, bizRenderData;
            // Three input shapes are accepted. Any other object leaves bizData empty and every
            // string at its default, so its key is the text of an empty object.
            if (preloadParams instanceof MachMap) {
                MachMap args = (MachMap) preloadParams;
                JsonObject bizData = GlobalJsonUtils.machMapToJsonObject((MachMap) args.get("bizData"));
                if (bizData == null) bizData = new JsonObject();
                finalBizData = bizData;
                pageMode = args.get("pageMode") instanceof String ? (String) args.get("pageMode") : "";
                productCode = args.get("productCode") instanceof String ? (String) args.get("productCode") : "";
                bizRenderData = args.get("bizRenderData") instanceof String ? (String) args.get("bizRenderData") : "";
                // The MachMap path never carries a business name, so it is always "".
                bizName = "";
            } else if (preloadParams instanceof PayServiceApi.PreloadComponentParams) {
                PayServiceApi.PreloadComponentParams args = (PayServiceApi.PreloadComponentParams) preloadParams;
                finalBizData = (args.bizData == null) ? new JsonObject() : args.bizData;
                pageMode = args.pageMode;
                productCode = args.productCode;
                bizName = args.bizName;
                bizRenderData = args.bizRenderData;
            } else {
                pageMode = "";
                productCode = "";
                bizName = "";
                bizRenderData = "";
            }

            if (TextUtils.isEmpty(pageMode)) pageMode = "widget";
            if (TextUtils.isEmpty(productCode)) productCode = "Checkout";

            // The key is taken before createHolder adds productCode, merchantId and bizName to
            // finalBizData, matching the key acquire builds from the caller's data.
            final String cacheKey = GlobalJsonUtils.sortJsonObject(finalBizData).toString();
            final String finalBizName = bizName;

            HashMap hashMap = cache;
            PreCashierHolder bufferComponent = (PreCashierHolder) hashMap.get(cacheKey);
            // An existing entry is kept as is and no second container is built, but a callback is
            // still registered below.
            if (bufferComponent == null) {
                PreCashierHolder holder = createHolder(context, finalBizData, bizRenderData, finalBizName,
                        pageMode, productCode, recceVersion, true);
                hashMap.put(cacheKey, holder);
            }

            // Each preload call registers its own callback. A callback stays registered until an
            // order-confirm activity is created.
            PayInitializer.getConfig().getApplication().registerActivityLifecycleCallbacks(
                    new PreloadLifecycleCallback(cacheKey));
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * Waits for the first created activity that is an IMPScene whose bundle name starts with the
     * order-confirm prefix, then prepares the cached container for it.
     */
    public static final class PreloadLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        /**
         * The key captured at preload time. It is read with get rather than remove, so acquire can
         * still take the holder later.
         */
        public final String cacheKey;

        public PreloadLifecycleCallback(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        @Override
        public final void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
            if (activity instanceof IMPScene) {
                String bundleName = ((IMPScene) activity).getBundleName();
                if (!TextUtils.isEmpty(bundleName) && bundleName.startsWith("mach_pro_sailor_c_order_confirm")) {
                    // The holder may already be gone, taken by acquire or cleared on a miss; in
                    // that case nothing is inflated.
                    PreCashierHolder cacheComponent = (PreCashierHolder) cache.get(cacheKey);
                    if (cacheComponent != null) {
                        NeoComponentView container = cacheComponent.getContainer();
                        // The container is rebound from the preload wrapper to the activity before
                        // inflation, so the content is built against the activity.
                        container.setBaseContext(activity);
                        container.inflateContent();
                        // The width is fixed at the screen width in pixels, for example EXACTLY
                        // 1080, while the height is left unspecified. The layout is therefore
                        // computed before the container is shown.
                        int screenWidth = View.MeasureSpec.makeMeasureSpec(EncryptionUtils.getScreenWidth(activity), View.MeasureSpec.EXACTLY);
                        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        container.measure(screenWidth, unspecified);
                    }
                    // Unregistering happens whenever a matching activity appears, even if no
                    // holder was found, so the callback acts at most once.
                    PayInitializer.getConfig().getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        }

        /**
         * The remaining lifecycle events are not used; only activity creation matters to this
         * callback.
         */
        @Override
        public final void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public final void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public final void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public final void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public final void onActivityDestroyed(@NonNull Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
    }
}
