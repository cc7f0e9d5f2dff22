/*
 * Answers the web page's "icpay.getNativeParams" call with one flat JSON object of app, device,
 * user, screen, locale and environment values. exec checks for a host activity, queues a runnable
 * on the main thread, then reads the cashier parameters tied to that activity and passes them to
 * jsCallBackNativeParams, which builds and sends the reply. The static showWebView helper makes
 * the host web view visible when one exists.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dianping.nvlbservice.MiscHelper;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.meituan.android.internationalBase.webview.jshandler.PayBaseJsHandler;
import com.sankuai.globalpay.launcher.launcher.CashierLauncherHelper;
import com.sankuai.globalpay.launcher.launcher.CashierParams;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.util.recce.RecceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNativeParamsJsHandler extends PayBaseJsHandler implements FinanceJsHandler {

    @Override
    public String getMethodName() {
        return "icpay.getNativeParams";
    }

    @Override
    public String getSignature() {
        return "hesYSi11LbRtEC/UkUT6TTk4La4u+WvsQmXZOCervlUR5Rwm+zylo1IMf5MRaRvOaYhmBemimj8bEE1C4LjBJQ==";
    }

    @Override
    public void exec() {
        super.exec();
        // Without an activity neither the cashier parameters nor the installed-app check can be
        // read, so the call fails with code 11 and nothing else runs.
        Activity activity = jsHost().getActivity();
        if (activity == null) {
            jsCallbackError(11, "activity为空");
            return;
        }
        // 在主线程显示webview
        new Handler(Looper.getMainLooper()).post(new KeyboardHideRunnable(this, 0));
        // The runnable above is only queued, so this lookup and the reply do not wait for it to
        // run.
        CashierParams params = CashierLauncherHelper.findOrEmpty(activity).getParams();
        jsCallBackNativeParams(params, activity);
    }

    /**
     * Takes the handler as an argument instead of using this; when the host has no web view it
     * returns without changing anything.
     */
    static void showWebView(GetNativeParamsJsHandler handler) {
        View webView = handler.jsHost().getWebView();
        if (webView == null) return;
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Every value goes into callback_data, which is wrapped as {"callback_data": {...}} and sent
     * by jsCallback. A JSONException from any put stops the build and reports code 11 with its
     * message, so the page gets either the assembled object or an error, not a partial reply.
     */
    public void jsCallBackNativeParams(CashierParams params, Activity activity) {

        JSONObject result = new JSONObject();
        JSONObject callbackData = new JSONObject();
        try {

            callbackData.put("locale", params.getLocale());

            callbackData.put("app_channel", params.getChannel());
            callbackData.put("app_pay_sdk_version", params.getVersion());
            callbackData.put("app_name", params.getApp());
            callbackData.put("app_version", params.getAppVersion());

            //设备指纹
            callbackData.put("device_fingerprint", params.getFingerprint());
            callbackData.put("device_id", params.getDeviceId());
            callbackData.put("device_manufacturer", Build.MANUFACTURER);
            callbackData.put("device_model", PayParams.getDeviceModel());
            callbackData.put("device_level", PayParams.getDeviceLevel());
            callbackData.put("device_platform", params.getPlatform());
            callbackData.put("device_system_version", params.getOsVersion());
            callbackData.put("device_uuid", params.getUuid());
            callbackData.put("device_imsi", params.getImsi());
            callbackData.put("is_debug", CipsInfoHelper.isTestEnvironment());

            //adid
            callbackData.put("nb_adid", "");

            //用户信息,从Cashier获取
            callbackData.put("usr_city_id", params.getCity());
            callbackData.put("usr_id", params.getUserId());
            callbackData.put("usr_location", params.getLocation());
            callbackData.put("usr_token", params.getToken());

            //安装的app信息
            if (jsHost().getActivity() != null && jsHost().getActivity().getApplicationContext() != null) {
                callbackData.put("installed_apps", PaymentAppDetector.getInstalledPaymentFlags(jsHost().getActivity().getApplicationContext()));
            }
            //屏幕信息
            callbackData.put("screen_height", PayParams.getScreenHeight());
            callbackData.put("screen_width", PayParams.getScreenWidth());
            //用户所在时区
            callbackData.put("time_zone_offset", PayParams.getTimeZoneOffset());

            //region
            callbackData.put("region", MiscHelper.getEnvService().getRegion());
            //city id
            callbackData.put("city_id", MiscHelper.getEnvService().getCityId());
            //语言
            callbackData.put("sys_language", PayParams.getSystemLanguage());
            //globalPay 环境地址
            callbackData.put("globalpay_host", MiscHelper.getEnvService().getHost(activity, MiscHelper.getEnvService().getEnv()));
            // Both cashier version keys receive the same getRecceVersion value for this activity.
            callbackData.put("pre_cashier_version", RecceUtils.getRecceVersion(activity));
            callbackData.put("standard_cashier_version", RecceUtils.getRecceVersion(activity));
            result.put("callback_data", callbackData);
            jsCallback(result);
        } catch (JSONException e) {
            // Uses the same code 11 as the missing-activity case.
            jsCallbackError(11, e.getMessage());
        }
    }

    /**
     * Returns the runtime class, so a subclass reports itself.
     */
    public Class<?> getHandlerClass() {
        return getClass();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }
}
