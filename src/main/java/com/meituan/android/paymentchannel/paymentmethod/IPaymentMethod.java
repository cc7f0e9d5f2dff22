/*
 * Contract for payment methods: looks up an implementation by payment type, defines the activity
 * lifecycle hooks with no-op defaults, and sends log, start and end reports. Start and end reports
 * share one static map to measure payment duration.
 */
package com.meituan.android.paymentchannel.paymentmethod;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.framework.report.type.MetricReport;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fields declared in an interface are implicitly static and final, so innerParams is one map
 * shared by every payment method instance.
 */
@Keep
public interface IPaymentMethod {
    // 使用静态获取
    Map<String, Object> innerParams = new HashMap<>();


    /**
     * Returns the first provider that ServiceLoader registered for this type, or a new
     * UnsupportedPaymentMethod when there is none.
     */
    public static IPaymentMethod getPaymentMethod(String paymentType) {
        List providers = ServiceLoader.load(IPaymentMethod.class, paymentType);
        if (providers == null || providers.isEmpty()) {
            return new UnsupportedPaymentMethod();
        }

        return (IPaymentMethod) providers.get(0);
    }

    void startPayment(@NonNull Activity activity,
                      @NonNull BaseJsHandler jsHandler,
                      @NonNull JSONObject paymentParams);

    default void onActivityCreate(Activity activity) {

    }

    /**
     * By default this returns false, which means the result was not handled.
     */
    default boolean onActivityResult(int uniqueId, int resultCode, Intent data) {
        return false;
    }

    default void onDestroy() {

    }

    /**
     * Sends a metric report with a fixed tag and the given message.
     */
    default void reportLogan(String message) {
        MetricReport report = MetricReport.create();
        report.put("IPaymentMethod", "tag_name");
        report.put(message, "message");
        report.send();
    }

    default void reportPaymentEnd(String payType,String payStatus,String respData){
        // If no start was recorded, startTimestamp stays 0, so the duration equals the current
        // epoch time in milliseconds.
        long startTimestamp = 0;
        if (innerParams.containsKey("start_timestamp")){
            Object obj = innerParams.get("start_timestamp");
            if (obj instanceof Long){
                startTimestamp = (long)obj;
            }
        }
        long duration = System.currentTimeMillis() - startTimestamp;
        // The status is lower-cased before sending, so a value such as "FAIL" is sent as "fail";
        // null or empty values are sent unchanged.
        if (!TextUtils.isEmpty(payStatus)){
            payStatus = payStatus.toLowerCase();
        }
        Lx lx = Lx.create();
        lx.setBid("b_forex_pay_ez5qzlg4_sc");
        lx.put(payType, "pay_type");
        lx.put(duration,"duration");
        lx.put(payStatus,"pay_status");
        lx.put(respData,"resp_data");
        lx.send();
    }

    default void reportPaymentStart(String payType, JSONObject data) {
        // This overwrites the single shared timestamp, so if two payments overlap, both end
        // reports measure from the later start.
        innerParams.put("start_timestamp",System.currentTimeMillis());
        Lx lx = Lx.create();
        lx.setBid("b_forex_pay_m929trgc_sc");
        lx.put(payType, "pay_type");
        // data.toString() requires data to be non-null.
        lx.put(data.toString(), "bridge_data");
        lx.send();
    }
}
