/*
 * Handles a callback link opened in the app. The transparent activity reads the link's query, then
 * either forwards to a diagnosis link or hands the result to a registered payment method, and
 * closes at once. Payment methods register in the shared static map under their pay type before
 * the callback arrives; a matching method is called once and then removed. Every link that carries
 * data and is not diverted to diagnosis also reaches PaymentCallbackDispatcher, whether or not a
 * method matched.
 */
package com.meituan.android.paymentchannel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.nvnetwork.a_2;
import com.meituan.android.internationalBase.common.activity.PayBaseActivity;
import com.meituan.android.internationalBase.config.ConfigManager;
import com.meituan.android.paymentchannel.PaymentCallbackDispatcher;
import com.meituan.android.paymentchannel.paymentmethod.BasePaymentMethod;
import com.meituan.android.paymentchannel.paymentmethod.IPaymentMethod;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 接收回调链接，即时响应请求后立即关闭的Activity
 */
public class RedirectActivity extends PayBaseActivity {
    /**
     * Shared by every instance and safe to touch from several threads. An entry stays until it is
     * unregistered or consumed by a callback with its pay type.
     */
    public static final ConcurrentHashMap<String, BasePaymentMethod> paymentMethods = new ConcurrentHashMap<>();

    public static void registerMethod(String payType, BasePaymentMethod basePaymentMethod) {
        paymentMethods.put(payType, basePaymentMethod);
    }

    public static void unregisterMethod(String payType) {
        paymentMethods.remove(payType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent background and no transition animation keep this pass-through screen from
        // showing.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        overridePendingTransition(0, 0);
        final Intent pcdata = getIntent();
        if (pcdata != null && pcdata.getData() != null) {
            final Uri data = pcdata.getData();
            // A diagnosis_url is honoured only on this branch. The diagnosis intent is limited to
            // this app's own package, and the payment callback is then skipped entirely.
            if (a_2.g() || "vip".equals(ConfigManager.getInstance().getUserType())) {
                //如果存在诊断链接，则跳转诊断页面
                String diagnosis_url = data.getQueryParameter("diagnosis_url");
                if (!TextUtils.isEmpty(diagnosis_url)) {
                    Intent diagnosisIntent = new Intent();
                    diagnosisIntent.setData(Uri.parse(diagnosis_url));
                    diagnosisIntent.setAction(Intent.ACTION_VIEW);
                    diagnosisIntent.setPackage(getPackageName());
                    startActivity(diagnosisIntent);
                    finish();
                    return;
                }
            }
            // 否则正常处理支付结果回调
            final String payType = data.getQueryParameter("callback_paytype");
            if (!TextUtils.isEmpty(payType)) {
                final IPaymentMethod method = (IPaymentMethod) paymentMethods.get(payType);
                if (method != null) {
                    // Called with request code 0 and RESULT_OK. Removing the entry afterwards
                    // means a repeated callback for the same pay type skips the method but still
                    // reaches the dispatcher.
                    method.onActivityResult(0, RESULT_OK, getIntent());
                    paymentMethods.remove(payType);
                }
            }
            PaymentCallbackDispatcher.getInstance().dispatch(data);
        }
        finish();
    }
}
