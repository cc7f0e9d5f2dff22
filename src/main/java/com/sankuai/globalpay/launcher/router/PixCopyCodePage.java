/*
 * Supplies the parts of the pix_copy_code page from the router URI's query and the device
 * environment. getBusinessParams parses the query once into a JsonObject, stores recce_bundle_name
 * on the side and caches the result in cachedParams. getUrl, getEnvParams and getTrackingParams
 * all go through it, so whichever runs first fills bundleName, and every later call sees the same
 * object. The other getters build fresh objects on each call from constants, localized text and
 * device queries.
 */
package com.sankuai.globalpay.launcher.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.trusted.h;

import com.bumptech.glide.request.target.f;
import com.dianping.nvlbservice.MiscHelper;
import com.dianping.nvlbservice.ServiceLocator;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.launcher.activity.PayRouterActivity;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.util.recce.RecceUtils;
import com.sankuai.globalpay.service.util.system.ScreenUtils;

/**
 * 为pix_copy_code页面提供数据封装
 */
public final class PixCopyCodePage implements PageSpec {

    public final PayRouterActivity activity;
    public final Uri uri;
    /**
     * Filled only as a side effect of getBusinessParams. It is null until that method has run, and
     * also when the query has no recce_bundle_name.
     */
    public String bundleName;
    /**
     * Once set, getBusinessParams returns this same instance, so any change a caller makes to it
     * is seen by later calls.
     */
    public JsonObject cachedParams;

    public PixCopyCodePage(PayRouterActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public String getPageName() {
        return "pix_copy_code";
    }

    @Override
    public String getUrl() {
        // 解析参数,同时取得bundleName
        getBusinessParams();
        // Without the call above, bundleName would still be null on a first call, and the default
        // URL would be chosen even when the query names a bundle.
        if (!TextUtils.isEmpty(bundleName)) {
            return h.c("recce://pay/", bundleName);
        }
        // Used when recce_bundle_name is absent or empty, for example a URI that only carries
        // trade_no.
        return "recce://pay/wasai_globalpay_standard_cashier";
    }

    @Override
    public JsonObject getWindowParams() {
        JsonObject params = new JsonObject();
        params.addProperty("transparent", false);
        return params;
    }

    @Override
    public JsonObject getEnvParams() {
        JsonObject envParam = new JsonObject();
        envParam.addProperty("pageMode", "pix_copy_code");
        // Taken when getEnvParams runs, so each call yields a new timestamp.
        envParam.addProperty("cashierStartTime", System.currentTimeMillis());

        JsonObject environment = new JsonObject();
        environment.addProperty("installedApps", PaymentAppDetector.getInstalledPaymentFlags(activity));
        environment.addProperty("googlePayBindCardBrand", GPModuleService.getInstance().getPayMethodModule().getGooglePayBindCardBrand());
        // The flag is inverted: 0 when the capability check passes and 1 when it fails.
        environment.addProperty("unsupportedDeviceCapabilities", ScreenUtils.isCapabilitySupported(activity) ? 0 : 1);
        environment.addProperty("locale", PayParams.getCityName());
        environment.addProperty("currentHost", ServiceLocator.getEnvService().getHost(activity, ServiceLocator.getEnvService().getEnv()));
        environment.addProperty("isRtlLocale", f.f(activity) ? "1" : "0");
        environment.addProperty("region", ServiceLocator.getEnvService().getRegion());
        environment.addProperty("cityId", ServiceLocator.getEnvService().getCityId());
        environment.addProperty("isReplaceRiyalSymbol", MiscHelper.getI18nTextService().isReplaceRiyalSymbol());
        environment.addProperty("enableKsi", HornConfigUtils.isKsiEnabled(activity, "") ? "1" : "0");

        envParam.add("envParams", environment);
        // Reuses the cached query object, so the business params nested here are the same instance
        // that getTrackingParams reads.
        envParam.add("businessParams", getBusinessParams());

        return envParam;
    }

    public JsonObject getBusinessParams() {
        JsonObject paramsJson = new JsonObject();
        // The uri field is final, so the cached result stays valid for the life of the instance.
        if (cachedParams != null) {
            return cachedParams;
        }
        Uri newUri = this.uri;
        // getQueryParameterNames gives each name once and getQueryParameter returns its first
        // value, so a repeated key keeps only its first value.
        for (String key : newUri.getQueryParameterNames()) {
            // The bundle name goes into bundleName and is not copied into the JSON.
            if ("recce_bundle_name".equals(key)) {
                bundleName = newUri.getQueryParameter(key);
            } else if (TextUtils.equals("callback_url", key)) {
                String callbackUrl = newUri.getQueryParameter(key);
                if (!TextUtils.isEmpty(callbackUrl)) {
                    if (callbackUrl.startsWith("sailorc://") ||
                            callbackUrl.startsWith("meituan://") ||
                            callbackUrl.startsWith("meituanwaimai://") ||
                            callbackUrl.startsWith("imeituan://") ||
                            callbackUrl.startsWith("mach://") ||
                            callbackUrl.startsWith("daltavo://") ||
                            callbackUrl.startsWith("sailorpayment://") ||
                            callbackUrl.startsWith("http://") ||
                            callbackUrl.startsWith("https://") ||
                            callbackUrl.startsWith("recce://") ||
                            callbackUrl.startsWith("neo://")) {
                        paramsJson.addProperty(key, Uri.encode(callbackUrl));
                        // continue skips the raw-value fallback below, so the key holds only the
                        // encoded form.
                        continue;
                    }
                }
                // Empty callbacks and callbacks with any other scheme are stored unchanged.
                paramsJson.addProperty(key, newUri.getQueryParameter(key));
            } else {
                paramsJson.addProperty(key, newUri.getQueryParameter(key));
            }
        }
        cachedParams = paramsJson;
        return paramsJson;
    }

    @Override
    public JsonObject getTrackingParams() {
        JsonObject businessParams = getBusinessParams();

        JsonObject trackingParams = new JsonObject();
        // A missing trade_no or session_id becomes an empty string rather than an absent key, so
        // both keys are always present.
        trackingParams.addProperty("trade_no", businessParams.has("trade_no") ? businessParams.get("trade_no").getAsString() : "");
        trackingParams.addProperty("session_id", businessParams.has("session_id") ? businessParams.get("session_id").getAsString() : "");
        trackingParams.addProperty("nb_container", "recce");

        return trackingParams;
    }


    @Override
    public JsonObject getVersionParams() {
        JsonObject pageParams = new JsonObject();
        String version = RecceUtils.getRecceVersion(activity);
        // The version key is added only for a non-empty version; otherwise an empty object is
        // returned.
        if (!TextUtils.isEmpty(version)) {
            pageParams.addProperty("version", version);
        }
        return pageParams;
    }

    @Override
    public JsonObject getLoadingParams() {
        JsonObject loadingParam = new JsonObject();
        loadingParam.addProperty("loading_visible", true);
        loadingParam.addProperty("loading_type", "loading_pulsating_dot");
        loadingParam.addProperty("loading_duration", 12000L);
        loadingParam.addProperty("loading_text", MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_payloading", "Processing..."));
        loadingParam.addProperty("loading_timeout_hidden_toast", MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_toastrequesterror", "Network error. Please try again later."));
        loadingParam.addProperty("loading_timeout_action", "hidden");

        return loadingParam;
    }
}
