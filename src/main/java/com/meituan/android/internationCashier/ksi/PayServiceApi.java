/*
 * Bridge APIs for the pay decision flow. getPayDecisionParams collects common request parameters,
 * installed apps and the Google Pay card brand. preloadPayComponent starts loading the payment
 * component ahead of use. The two share recceVersion, which only getPayDecisionParams sets, so a
 * preload on an instance that has not served a decision-params call passes null.
 */
package com.meituan.android.internationCashier.ksi;

import android.content.MutableContextWrapper;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.cashier.precashier.horn.PreCashierHorn;
import com.meituan.android.internationCashier.preorder.PayComponentLoader;
import com.meituan.android.internationCashier.utils.PaymentUtils;
import com.meituan.android.internationalBase.params.CommonParams;
import com.meituan.android.paymentchannel.utils.AppInstallChecker;
import com.meituan.android.paymentchannel.utils.GooglePayUtils;
import com.meituan.android.recce.RecceEnvironment;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.io.Serializable;
import java.util.HashMap;

public class PayServiceApi implements IKsiApi {
    /**
     * Written by getPayDecisionParams and read by preloadPayComponent; null until the first
     * decision-params call on this instance.
     */
    public String recceVersion;

    @KsiApiMethod(name ="getPayDecisionParams", scope = "ksi.default", response = HashMap.class)
    public void getPayDecisionParams(KsiCallback callback) {
        recceVersion = PaymentUtils.getRecceVersion(callback.getActivity());
        HashMap<String, Object> result = new HashMap<>();
        // 给免签容器传递的参数
        HashMap<String, Object> nbParams = CommonParams.getParams();
        nbParams.put("nbContainer", "recce");
        nbParams.put("userAgent", RecceEnvironment.getUserAgent());
        nbParams.put("recceVersion", recceVersion);
        // A copy is stored, so the result holds the parameters as they are at this point.
        result.put("nbParams", new HashMap<>(nbParams));
        result.put("installedApps", AppInstallChecker.getInstalledApps(callback.getActivity()));
        result.put("googlePayBindCardBrand", GooglePayUtils.getBindCardBrand());

        result.entrySet().toString();
        callback.onSuccess(result);
    }

    /**
     * Request shape for preloadPayComponent. bizType is marked required for the bridge's parameter
     * check, while bizRenderData and bizData are optional and travel to the loader with the whole
     * object.
     */
    @KsiSupport
    public static final class PreloadComponentParams implements Serializable {
        @KsiParamChecker(required = true)
        public String bizType;

        public String bizRenderData;

        public JsonObject bizData;
    }

    /**
     * 预加载支付组件
     */
    @KsiApiMethod(name ="preloadPayComponent", scope = "ksi.default", request = PreloadComponentParams.class, onUiThread = true)
    @UiThread
    public void preloadPayComponent(PreloadComponentParams params, KsiCallback callback) {
        // Preloading happens only when both the request and the current configuration name
        // sailor_pre_cashier. For example, a request with bizType sailor_pre_cashier is skipped
        // while PreCashierHorn reports another type.
        boolean preLoadFlag = params != null && TextUtils.equals(params.bizType, "sailor_pre_cashier")
                && TextUtils.equals(PreCashierHorn.getBizType(), "sailor_pre_cashier");
        if (preLoadFlag && callback.getActivity() != null) {
            // Wrapping the application context keeps the preloaded component off the calling
            // activity, and the MutableContextWrapper lets its base context be replaced later.
            PayComponentLoader.preload(new MutableContextWrapper(callback.getActivity().getApplicationContext()), params,
                    this.recceVersion);
        }
        // Success is reported with no data whether or not preloading ran, so callers cannot tell a
        // skipped preload from a started one.
        callback.onSuccess(null);
    }
}
