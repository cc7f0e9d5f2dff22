/*
 * Opens the order status page from layout events. accepts admits only events whose data url
 * contains the order status marker. onEvent then logs the url and params and calls
 * openOrderStatus, which routes to the url through RouterHelper with a Bundle carrying a source
 * extra.
 */
package com.sankuai.sailor.flash.dynamic.custom.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventSDKListener;
import com.sankuai.waimai.foundation.router.RouterHelper;

import org.json.JSONObject;

/**
 * 订单状态事件处理器
 * 负责处理订单状态相关的事件跳转逻辑
 */
public final class OrderStatusEventHandler extends EventSDKListener {

    @Override
    public final void onEvent(Event2 event) {
        JSONObject data = event.getData();
        // An event with no data has no url to open, so it is ignored.
        if (data == null) {
            return;
        }
        String url = data.optString("url");
        JSONObject params = data.optJSONObject("params");
        TunnelLogger.logRawTagged("OrderStatusEventHandler",
                "处理订单状态事件: url=" + url + ", params=" + params);
        try {
            TunnelLogger.logRawTagged("OrderStatusEventHandler",
                    "处理订单状态事件: action=" + event.getAction());
            // Events whose url is empty are logged but do not navigate.
            if (!TextUtils.isEmpty(url)) {
                openOrderStatus(url, params);
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("OrderStatusEventHandler", e, "处理订单状态事件失败");
        }
    }

    @Override
    public final boolean accepts(Event2 event) {
        JSONObject data = event.getData();
        if (data != null) {
            String url = data.optString("url");
            JSONObject params = data.optJSONObject("params");
            // optString from org.json returns an empty string for a missing key, so in practice
            // the contains check alone decides acceptance.
            if (url != null && url.contains("mach_pro_sailor_c_order_status")) {
                return true;
            }
        }
        return false;
    }

    public static void openOrderStatus(String url, JSONObject params) {
        RouterHelper.RouterBuilder builder = RouterHelper.newBuilder();
        Bundle bundle = new Bundle();
        // When params is present, source falls back to template if it has no source key; for
        // example {"source":"push"} gives push. When params is null, the Bundle is passed on
        // empty.
        if (params != null) {
            bundle.putString("source", params.optString("source", "template"));
        }
        builder.putExtras(bundle);
        builder.open(SecurityHelper.getContext(), url);
        TunnelLogger.logRawTagged("OrderStatusEventHandler", "订单状态导航处理完成: " + url);
    }
}
