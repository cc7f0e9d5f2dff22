/*
 * Defines the contract for payment methods, together with static lookup and default analytics.
 * getPaymentMethod first tries a factory added through register, which builds a new instance on
 * each call. Otherwise it falls back to c.load with the key, taking the first element, or to
 * EmptyPaymentMethod when that yields nothing. reportPaymentStart stores a start time in
 * innerParams, and reportPaymentEnd derives the duration from it, so start must precede end.
 * Interface fields are implicitly static, so registerMaps and innerParams are shared by every
 * implementation.
 */
package com.sankuai.globalpay.service.paymentchannel.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.paymentchannel.bean.BasePayData;
import com.sankuai.globalpay.service.report.type.LoganReport;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.meituan.serviceloader.c;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@Keep
public interface IPaymentMethod {

    /**
     * Keyed by pay method; a second register with the same key replaces the earlier factory.
     */
    Map<String, PaymentMethodFactory> registerMaps = new ConcurrentHashMap<>();

    default BasePayData getPayData() {
        return null;
    }

    static IPaymentMethod getPaymentMethod(String payMethodKey) {
        // An empty key skips the factories but still reaches c.load.
        if (!TextUtils.isEmpty(payMethodKey)) {
            PaymentMethodFactory factory = registerMaps.get(payMethodKey);
            if (factory != null) {
                return factory.create();
            }
        }
        List methods = c.load(IPaymentMethod.class, payMethodKey);
        // A null or empty list gives an EmptyPaymentMethod, never null.
        if (methods == null || methods.isEmpty()) {
            return new EmptyPaymentMethod();
        } else {
            // 先只考虑一个的情况
            return (IPaymentMethod) methods.get(0);
        }
    }

    static void register(String payMethodKey, PaymentMethodFactory factory) {
        // An empty key or null factory is ignored without notice.
        if (!TextUtils.isEmpty(payMethodKey) && factory != null) {
            registerMaps.put(payMethodKey, factory);
        }
    }

    String getKey();

    default void onDestroy() {

    }

    void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject jsonData);

    default void onActivityCreate(Activity activity) {
    }

    /**
     * Handle payment callback data.
     */
    default boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    default void parasPayData(JSONObject dataJson) {

    }


    /**
     * LOGAN 日志
     *
     * @param logTitle 日志标题
     */
    default void reportLogan(String logTitle) {
        // Tags the entry with the name IPaymentMethod and the title as its message.
        LoganReport report = LoganReport.create();
        report.putParam("IPaymentMethod", "tag_name");
        report.putParam(logTitle, "message");
        report.fillParams();
    }

    /**
     * 默认的支付结束的埋点， 如果需要回传其他的参数，需要重写
     *
     * @param payMethodKey 支付方式
     * @param result       支付结果
     * @param response     返回数据
     */
    default void reportPaymentEnd(String payMethodKey, String result, String response) {
        // Without a recorded start the value stays 0, so the duration equals the current epoch
        // milliseconds.
        long startTimeStamp = 0;
        if (innerParams.containsKey("start_timestamp")) {
            Object startTimeObj = innerParams.get("start_timestamp");
            if (startTimeObj instanceof Long) {
                startTimeStamp = (Long) startTimeObj;
            }
        }
        long endTimeStamp = System.currentTimeMillis();
        // For example, a start at 1000 and an end at 1750 gives a duration of 750.
        long cost = endTimeStamp - startTimeStamp;
        if (!TextUtils.isEmpty(result)) {
            // Status values are lowercased, so ResultStatus.FAIL is sent as "fail".
            result = result.toLowerCase();
        }
        Lx builder = Lx.create();
        builder.setBid("b_forex_pay_ez5qzlg4_sc");
        builder.putParam(payMethodKey, "pay_type");
        builder.putParam(cost, "duration");
        builder.putParam(result, "pay_status");
        builder.putParam(response, "resp_data");
        builder.send();
    }

    /**
     * 默认的支付开始的埋点, 如果需要回传其他的参数，需要重写
     */
    default void reportPaymentStart(String payMethodKey, JSONObject originData) {
        // This overwrites the single shared timestamp, so the latest started payment sets the base
        // for the next reportPaymentEnd of any method.
        innerParams.put("start_timestamp", System.currentTimeMillis());
        Lx builder = Lx.create();
        builder.setBid("b_forex_pay_m929trgc_sc");
        builder.putParam(payMethodKey, "pay_type");
        builder.putParam(originData.toString(), "bridge_data");
        builder.send();
    }

    interface PaymentMethodFactory {

        /**
         * 创建支付方式实例
         */
        IPaymentMethod create();
    }

    /**
     * A single HashMap shared by all implementations; it holds only start_timestamp in the shown
     * code.
     */
    Map<String, Object> innerParams = new HashMap<>();

}
