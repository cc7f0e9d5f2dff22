/*
 * Launches the Recce standard cashier page inside a NeoFragment. onCreate copies the payment
 * parameters into fields, stamps the start time and sends a start event and metric. It then builds
 * JSON groups for reporting, loading, UI, page params and, in MT pay mode, an nsf decision
 * request, hands them all to a NeoParamsBuilder and shows the resulting fragment through the
 * helper. MT pay mode means no page mode was given; it turns on the loading overlay and the nsf
 * request and keeps the default animations. isSupported delegates back handling to the fragment,
 * so onCreate must run before it.
 */
package com.sankuai.globalpay.launcher.cashier.recce;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.request.target.f;
import com.dianping.nvlbservice.ServiceLocator;
import com.dianping.nvlbservice.n;
import com.dianping.nvnetwork.debug.b;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.launcher.launcher.BaseLauncher;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.container.neo.framework.builder.NeoParamsBuilder;
import com.sankuai.globalpay.service.container.neo.framework.container.NeoFragment;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.report.type.MonitorReport;
import com.sankuai.globalpay.service.util.recce.RecceUtils;
import com.sankuai.globalpay.service.util.system.ScreenUtils;

public final class RecceCashierLauncher extends BaseLauncher {

    /**
     * Null until onCreate builds and shows it at its end.
     */
    public NeoFragment fragment;

    public String tradeNo;
    public String payToken;
    public String merchantId;
    public long forexBizIdentity;
    public String sessionId;
    /**
     * Wall-clock milliseconds written into the page params; CashierDisplayReporter subtracts it
     * from the time of the display report.
     */
    public long cashierStartTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        tradeNo = params.getTradeNo();
        payToken = params.getPayToken();
        merchantId = params.getMerchantId();
        forexBizIdentity = params.getForexBizIdentity();
        // The session id is the helper's process name, and it is also sent in the report params as
        // session_id.
        sessionId = helper.getProcessName();
        cashierStartTime = System.currentTimeMillis();

        Lx lx = Lx.create();
        lx.setBid("b_forex_pay_iqasw320_sc");
        lx.setCid("c_forex_pay_dxh9hqe9");
        lx.send();

        MonitorReport monitorReport = MonitorReport.create();
        monitorReport.setMetricName("forex_cashier_start");
        monitorReport.fillParams();

        // Both values come from the same page mode: an empty one gives MT pay mode with pageMode
        // "pay", while for example "bind" gives non-MT mode with pageMode "bind".
        boolean isMTPayMode = TextUtils.isEmpty(params.getPageMode());
        String pageMode = TextUtils.isEmpty(params.getPageMode()) ? "pay" : params.getPageMode();

        // 收银台参数
        JsonObject baseParams = new JsonObject();
        baseParams.addProperty("trade_no", tradeNo);
        baseParams.addProperty("session_id", sessionId);
        baseParams.addProperty("nb_container", "recce");

        // loading参数
        JsonObject loadingParams = new JsonObject();
        loadingParams.addProperty("loading_type", "loading_pulsating_dot");
        // 白屏，显示loading
        if(isMTPayMode) {
            loadingParams.addProperty("loading_visible", true);
            // 12 * 1000L is 12000 ms; in MT pay mode the loading shows at once and, on timeout,
            // hides with a network error toast.
            loadingParams.addProperty("loading_duration", 12 * 1000L);
            loadingParams.addProperty("loading_text", n.i().getText("api_payfe_intlcashier_payloading", "Processing..."));
            loadingParams.addProperty("loading_timeout_hidden_toast", n.i().getText("api_payfe_intlcashier_toastrequesterror", "Network error. Please try again later."));
            loadingParams.addProperty("loading_timeout_action", "hidden");
        } else { // 不需要loading
            // Outside MT pay mode the loading starts hidden, and no timeout action or timeout
            // toast is set.
            loadingParams.addProperty("loading_visible", false);
            loadingParams.addProperty("loading_duration", 12 * 1000L);
            loadingParams.addProperty("loading_text", n.i().getText("api_payfe_intlcashier_toastloading", "Processing..."));
        }

        // UI参数
        JsonObject UIParams = new JsonObject();
        UIParams.addProperty("transparent", true);
        // 非 MT Pay Mode 需要禁用push动画、webx侧手势
        if (!isMTPayMode) {
            UIParams.addProperty("no_swipe_back", true);
            UIParams.addProperty("push_animation", false);
        }

        // The version may be empty; it is attached as bundle info only when non-empty, but the MT
        // pay mode nsf params carry it either way.
        String version = RecceUtils.getRecceVersion(helper.getActivity());
        NeoParamsBuilder neoParamsBuilder = new NeoParamsBuilder("recce://pay/wasai_globalpay_standard_cashier");
        neoParamsBuilder.setNeoScene("wasai_globalpay_standard_cashier");
        neoParamsBuilder.setRtlLocale(f.f(helper.getActivity()));

        JsonObject pageParamsObj = new JsonObject();
        pageParamsObj.addProperty("pageMode", pageMode);
        // A missing product code becomes Checkout here, in the business params and in the nsf
        // params, so all three agree.
        pageParamsObj.addProperty("productCode", TextUtils.isEmpty(params.getProductCode()) ? "Checkout" : params.getProductCode());
        pageParamsObj.addProperty("cashierStartTime", cashierStartTime);

        JsonObject envParams = new JsonObject();
        envParams.addProperty("installedApps", PaymentAppDetector.getInstalledPaymentFlags(helper.getActivity()));
        envParams.addProperty("googlePayBindCardBrand", GPModuleService.getInstance().getPayMethodModule().getGooglePayBindCardBrand());
        // 0 when the capability check passes, 1 when it fails.
        envParams.addProperty("unsupportedDeviceCapabilities", ScreenUtils.isCapabilitySupported(helper.getActivity()) ? 0 : 1);
        envParams.addProperty("locale", params.getLocale());
        envParams.addProperty("currentHost", ServiceLocator.getEnvService().getHost(helper.getActivity(), ServiceLocator.getEnvService().getEnv()));
        // Sent as the string "1" or "0", from the same check whose result is passed to
        // setRtlLocale above.
        envParams.addProperty("isRtlLocale", f.f(helper.getActivity()) ? "1" : "0");
        envParams.addProperty("region", ServiceLocator.getEnvService().getRegion());
        envParams.addProperty("cityId", ServiceLocator.getEnvService().getCityId());
        envParams.addProperty("clientChannel", "Web");
        envParams.addProperty("isReplaceRiyalSymbol", n.i().isReplaceRiyalSymbol());
        // Also a "1" or "0" string, based on the activity and the biz name.
        envParams.addProperty("enableKsi", com.dianping.nvnetwork.debug.HornConfigUtils.isKsiEnabled(helper.getActivity(), params.getBizName()) ? "1" : "0");

        // The page params hold pageMode, productCode, cashierStartTime, envParams and
        // businessParams, and this whole object is what setBusinessParams receives.
        pageParamsObj.add("envParams", envParams);
        JsonObject businessParamsObj = new JsonObject();
        businessParamsObj.addProperty("payToken", payToken);
        businessParamsObj.addProperty("tradeNo", tradeNo);
        businessParamsObj.addProperty("applyOrderNo", params.getApplyOrderNo());
        businessParamsObj.addProperty("productCode", TextUtils.isEmpty(params.getProductCode()) ? "Checkout" : params.getProductCode());
        // An empty merchant id is sent as "" rather than left out, while extraData is left out
        // when empty and forexBizIdentity when it is 0.
        businessParamsObj.addProperty("merchantId", TextUtils.isEmpty(merchantId) ? "" : merchantId);
        String extraData = params.getExtraData();
        if (!TextUtils.isEmpty(extraData)) {
            businessParamsObj.addProperty("extraData", extraData);
        }
        if (forexBizIdentity != 0) {
            businessParamsObj.addProperty("forexBizIdentity", forexBizIdentity);
        }
        pageParamsObj.add("businessParams", businessParamsObj);
        neoParamsBuilder.setBusinessParams(pageParamsObj);
        neoParamsBuilder.setPageMode(pageMode);
        // The page mode also serves as the close-page key.
        neoParamsBuilder.setClosePageKey(pageMode);
        neoParamsBuilder.setReportParams(baseParams);
        neoParamsBuilder.addPluginConfig(UIParams, "ui");
        neoParamsBuilder.addPluginConfig(loadingParams, "loading");

        neoParamsBuilder.addPlugin("recce_cashier");
        neoParamsBuilder.addPlugin("pay_component_plugin");
        if (!TextUtils.isEmpty(version)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("version", version);
            neoParamsBuilder.setBundleInfo(jsonObject);
        }

        // Only MT pay mode gets the nsf config, which sends the decision request parameters to
        // /forex/cashier-v3/decision.
        if(isMTPayMode) {
            // 将收银台初始化参数传给nsf
            JsonObject nsfConfigParams = new JsonObject();
            nsfConfigParams.addProperty("nsf_url", "/forex/cashier-v3/decision");
            JsonObject nsfParamsValue = new JsonObject();
            nsfParamsValue.addProperty("tradeNo", tradeNo);
            nsfParamsValue.addProperty("payToken", payToken);
            nsfParamsValue.addProperty("installedApps", PaymentAppDetector.getInstalledPaymentFlags(helper.getActivity()));
            nsfParamsValue.addProperty("googlePayBindCardBrand", GPModuleService.getInstance().getPayMethodModule().getGooglePayBindCardBrand());
            nsfParamsValue.addProperty("unsupportedDeviceCapabilities", ScreenUtils.isCapabilitySupported(helper.getActivity()) ? 0 : 1);
            nsfParamsValue.addProperty("productCode", TextUtils.isEmpty(params.getProductCode()) ? "Checkout" : params.getProductCode());
            nsfParamsValue.addProperty("merchantId", TextUtils.isEmpty(merchantId) ? "" : merchantId);
            if (forexBizIdentity != 0) {
                nsfParamsValue.addProperty("forexBizIdentity", forexBizIdentity);
            }
            JsonObject nbparams = new JsonObject();
            nbparams.addProperty("recceVersion", version);
            nsfParamsValue.add("nbParams", nbparams);
            // nsf_params is stored as a JSON string, not a nested object, so whoever reads it has
            // to parse it again.
            nsfConfigParams.addProperty("nsf_params", nsfParamsValue.toString());

            neoParamsBuilder.addPluginConfig(nsfConfigParams, "nsf");
        }

        // The fragment is created from the finished builder and kept in the field for isSupported.
        fragment = NeoFragment.newInstance(neoParamsBuilder.build());
        helper.showFragment(fragment);
    }

    @Override
    public final boolean isSupported() {
        // Asks the fragment to handle back, then returns whether it did; this relies on the
        // fragment set by onCreate.
        fragment.handleBackFinish();
        return fragment.isBackHandled();
    }
}
