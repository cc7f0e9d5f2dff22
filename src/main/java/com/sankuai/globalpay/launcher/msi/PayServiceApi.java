/*
 * Serves two ksi.default MSI calls. getPayDecisionParams gathers device and environment data for a
 * pre-order decision and records the Recce version in a field. preloadPayComponent reads that
 * field when it starts a pre-cashier preload, so the preload gets a version only after a decision
 * call has run on the same instance.
 */
package com.sankuai.globalpay.launcher.msi;

import android.content.MutableContextWrapper;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.globalpay.launcher.preorder.PreCashierPreloader;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.report.type.Log;
import com.sankuai.globalpay.service.util.recce.RecceUtils;
import com.sankuai.globalpay.service.util.system.ScreenUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 订购服务的api
 */
public class PayServiceApi implements IMsiApi {
    /**
     * Holds null until getPayDecisionParams runs, and is then passed on to
     * PreCashierPreloader.preload.
     */
    public String recceVersion;

    /**
     * 获取预下单决策参数
     */
    @MsiApiMethod(name = "getPayDecisionParams", response = HashMap.class, scope = "ksi.default")
    public void getPayDecisionParams(ApiCallback apiCallback) {
        recceVersion = RecceUtils.getRecceVersion(apiCallback.getActivity());

        HashMap<String, Object> nativeParams = new HashMap<>();

        // The base params from PayParams are extended with container details, then copied into a
        // new map under "nbParams".
        HashMap<String, Object> nbParams = PayParams.buildParams();
        nbParams.put("nbContainer", "recce");
        nbParams.put("userAgent", RecceEnvironment.getUserAgent());
        nbParams.put("recceVersion", recceVersion);
        nativeParams.put("nbParams", new HashMap<>(nbParams));
        // Installed payment app flags and the Google Pay bind-card brand let the decision pick
        // usable methods.
        nativeParams.put("installedApps", PaymentAppDetector.getInstalledPaymentFlags(apiCallback.getActivity()));
        nativeParams.put("googlePayBindCardBrand", GPModuleService.getInstance().getPayMethodModule().getGooglePayBindCardBrand());
        // Sends 1 when ScreenUtils reports the device as unsupported, otherwise 0.
        nativeParams.put("unsupportedDeviceCapabilities", !ScreenUtils.isDeviceSupported(apiCallback.getActivity()) ? 1 : 0);

        // Logs every entry before replying, so the log shows exactly what the caller receives.
        Log.info("PayService", nativeParams.entrySet().toString());
        apiCallback.onSuccess(nativeParams);
    }

    @MsiApiMethod(name = "preloadPayComponent", request = PreloadComponentParams.class, scope = "ksi.default", onUiThread = true)
    @UiThread
    public void preloadPayComponent(PreloadComponentParams params, ApiCallback apiCallback) {
        // Preloading runs only when the request's bizType and ArgorithmUtils.getDestType() both
        // equal "sailor_pre_cashier", and only when an activity is available.
        if (params != null && TextUtils.equals(params.bizType, "sailor_pre_cashier")) {
            boolean result = TextUtils.equals(ArgorithmUtils.getDestType(), "sailor_pre_cashier");
            if (result && apiCallback.getActivity() != null) {
                // The application context is wrapped in a MutableContextWrapper, so the preloaded
                // component is tied to the application context rather than to the calling
                // activity.
                PreCashierPreloader.preload(new MutableContextWrapper(apiCallback.getActivity().getApplicationContext()), params, recceVersion);
            }
        }
        // Always replies success with null data, whether or not a preload started.
        apiCallback.onSuccess(null);
    }

    @MsiSupport
    public static final class PreloadComponentParams implements Serializable {
        @MsiParamChecker(required = true)
        public String bizType;
        public String bizName;
        public JsonObject bizData;
        public String bizRenderData;
        public String pageMode;
        public String productCode;
    }

}
