/*
 * Builds and shows the Recce pre-cashier container page. onCreate collects pay params, environment
 * facts and plugin configs into a NeoParamsBuilder. It serializes ReccePreCashierBean into the
 * page's business params, then creates ReccePreCashierNeoFragment with the built Bundle and hands
 * it to the helper. The launcher and the fragment point at each other: the fragment registers the
 * launcher under "reccePreCashier" so WebPageLifeCycleObserver can find it on a canvas error.
 * isSupported depends on the fragment, so onCreate must run first. onDestroy reports and removes
 * the fragments.
 */
package com.sankuai.globalpay.launcher.cashier.precashier;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.request.target.f;
import com.dianping.nvlbservice.MiscHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.globalpay.launcher.bean.ReccePreCashierBean;
import com.sankuai.globalpay.launcher.bean.ReccePreCashierBusinessParams;
import com.sankuai.globalpay.launcher.bean.ReccePreCashierEvnParams;
import com.sankuai.globalpay.launcher.launcher.BaseLauncher;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.bundle.inter.PayMethodModule;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.container.neo.framework.builder.NeoParamsBuilder;
import com.sankuai.globalpay.service.container.neo.recce.RecceBundleInfo;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

public final class ReccePreCashierLauncher extends BaseLauncher {

    /**
     * Kept so the same flag can be written into the environment params. It is true only when
     * onCreate got a non-null Bundle.
     */
    public boolean hasSavedState;
    public int installedAppCount;
    /**
     * Set only in onCreate. It stays null until then, and isSupported dereferences it without a
     * check.
     */
    public ReccePreCashierNeoFragment fragment;

    @Override
    public final void onCreate(Bundle bundle) {
        this.hasSavedState = bundle != null;
        this.installedAppCount = PaymentAppDetector.getInstalledPaymentFlags(this.helper.getActivity());
        String bundleVersion = RecceBundleInfo.getBundleVersion();
        // TextUtils.isEmpty covers both null and "", so either yields "pay". The result is also
        // used as the close-page key and as the bean's page mode.
        String pageMode = TextUtils.isEmpty(this.params.getPageMode()) ? "pay" : this.params.getPageMode();
        JsonObject jsonObject = new JsonObject();
        // One Boolean.TRUE instance is shared by the "loading" flag and the ui plugin's
        // "transparent" and "no_swipe_back" flags.
        Boolean bool = Boolean.TRUE;
        jsonObject.addProperty("loading", bool);
        jsonObject.addProperty("loading_visible", Boolean.FALSE);
        jsonObject.addProperty("loading_type", "loading_pulsating_dot");
        // The i18n service is asked for the localized loading text, with "Processing..." passed as
        // the fallback.
        jsonObject.addProperty("loading_text", MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_toastloading", "Processing..."));
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("transparent", bool);
        jsonObject2.addProperty("no_swipe_back", bool);
        JsonObject jsonObject3 = new JsonObject();
        // Without a bundle version the bundle info stays an empty JsonObject rather than carrying
        // an empty "version" property.
        if (!TextUtils.isEmpty(bundleVersion)) {
            jsonObject3.addProperty("version", bundleVersion);
        }
        NeoParamsBuilder neoParamsBuilder = new NeoParamsBuilder("recce://pay/wasai_globalpay_pre_cashier");
        neoParamsBuilder.setNeoScene("wasai_globalpay_pre_cashier");
        neoParamsBuilder.setPageMode(pageMode);
        neoParamsBuilder.setClosePageKey(pageMode);
        ReccePreCashierBean reccePreCashierBean = new ReccePreCashierBean();
        reccePreCashierBean.setPageMode(pageMode);
        // Falls back to "Checkout" on null or empty input. This single value feeds both the bean
        // and the business params.
        String productCode = TextUtils.isEmpty(this.params.getProductCode()) ? "Checkout" : this.params.getProductCode();
        reccePreCashierBean.setProductCode(productCode);
        ReccePreCashierBusinessParams reccePreCashierBusinessParams = new ReccePreCashierBusinessParams();
        reccePreCashierBusinessParams.setMerchantNo(this.params.getMerchantNo());
        reccePreCashierBusinessParams.setTradeNo(this.params.getTradeNo());
        reccePreCashierBusinessParams.setApplyOrderNo(this.params.getApplyOrderNo());
        reccePreCashierBusinessParams.setPayToken(this.params.getPayToken());
        reccePreCashierBusinessParams.setPayMethod(this.params.getPayMethod());
        reccePreCashierBusinessParams.setMerchantId(this.params.getMerchantId());
        reccePreCashierBusinessParams.setProductCode(productCode);
        reccePreCashierBusinessParams.setForexBizIdentity(this.params.getForexBizIdentity());
        // When extra data is present, it is parsed with JsonParser and stored as the tree's
        // toString output. The page therefore receives re-serialized JSON text, not the caller's
        // string verbatim. When extra data is empty, the field stays null.
        if (!TextUtils.isEmpty(this.params.getExtraData())) {
            JsonElement parse = new JsonParser().parse(this.params.getExtraData());
            if (parse != null) {
                reccePreCashierBusinessParams.setExtraData(parse.toString());
            }
        }
        reccePreCashierBean.setBusinessParams(reccePreCashierBusinessParams);
        ReccePreCashierEvnParams reccePreCashierEvnParams = new ReccePreCashierEvnParams();
        reccePreCashierEvnParams.setLocale(PayParams.getCityName());
        reccePreCashierEvnParams.setInstalledApps(this.installedAppCount);
        // The module may be absent. In that case the card brand keeps its default of -1.
        PayMethodModule payMethodModule = GPModuleService.getInstance().getPayMethodModule();
        if (payMethodModule != null) {
            reccePreCashierEvnParams.setGooglePayBindCardBrand(payMethodModule.getGooglePayBindCardBrand());
        }
        // The host is looked up for the current environment value from the same env service that
        // supplies region and city.
        reccePreCashierEvnParams.setCurrentHost(MiscHelper.getEnvService().getHost(this.helper.getActivity(), MiscHelper.getEnvService().getEnv()));
        reccePreCashierEvnParams.setRegion(MiscHelper.getEnvService().getRegion());
        reccePreCashierEvnParams.setCityId(MiscHelper.getEnvService().getCityId());
        reccePreCashierEvnParams.setSavedState(this.hasSavedState);
        // The f.f(activity) result is encoded here as "1" or "0" and again below as a boolean
        // through setRtlLocale, so both carry the same value.
        reccePreCashierEvnParams.setIsRtlLocale(f.f(this.helper.getActivity()) ? "1" : "0");
        reccePreCashierEvnParams.setReplaceRiyalSymbol(MiscHelper.getI18nTextService().isReplaceRiyalSymbol());
        reccePreCashierBean.setEnvParams(reccePreCashierEvnParams);
        JsonElement jsonTree = GlobalJsonUtils.toJsonTree(reccePreCashierBean);
        // If the serialized bean is not a JsonObject, an empty object is sent instead, so the
        // builder always gets a non-null JsonObject.
        neoParamsBuilder.setBusinessParams(jsonTree instanceof JsonObject ? (JsonObject) jsonTree : new JsonObject());
        JsonObject jsonObject4 = new JsonObject();
        jsonObject4.addProperty("source_page", "submit_pay");
        jsonObject4.addProperty("nb_type", "pre-cashier");
        neoParamsBuilder.setReportParams(jsonObject4);
        // Receives the object built earlier, which may be empty when no bundle version exists.
        neoParamsBuilder.setBundleInfo(jsonObject3);
        neoParamsBuilder.setRtlLocale(f.f(this.helper.getActivity()));
        neoParamsBuilder.addPluginConfig(jsonObject, "loading");
        neoParamsBuilder.addPluginConfig(jsonObject2, "ui");
        // Uses the same "reccePreCashier" literal that the fragment registers the launcher under
        // and that the error fallback passes to callBridge.
        neoParamsBuilder.addPlugin("reccePreCashier");
        Bundle build = neoParamsBuilder.build();
        ReccePreCashierNeoFragment reccePreCashierNeoFragment = new ReccePreCashierNeoFragment();
        reccePreCashierNeoFragment.setArguments(build);
        // Set before showFragment, because the fragment's onCreate registers this field.
        reccePreCashierNeoFragment.launcher = this;
        // Stored so isSupported can query the fragment's back handling later.
        this.fragment = reccePreCashierNeoFragment;
        this.helper.showFragment(reccePreCashierNeoFragment);
    }

    @Override
    public final boolean isSupported() {
        // Calls handleBackFinish on the fragment first, then returns whatever isBackHandled
        // reports afterwards, so the order of the two calls matters to the result.
        this.fragment.handleBackFinish();
        return this.fragment.isBackHandled();
    }

    @Override
    public final void onDestroy() {
        // Sends a report through the Lx singleton before the fragments are removed, using fixed
        // bid, cid and one parameter.
        Lx instance = Lx.getInstance();
        instance.setBid("b_forex_pay_cashier_degrade_sc");
        instance.setCid("c_forex_pay_vbwc4dne");
        instance.putParam("2", "degrade_timing");
        instance.send();
        // Removal comes after the report, so the report is sent even though the page is torn down
        // right after.
        this.helper.removeFragments();
    }
}
