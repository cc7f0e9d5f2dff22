/*
 * Card delegate for the order status dynamic-layout card: it names the card type and category,
 * attaches close and event action handlers, and preprocesses each card's JSON. Preprocessing
 * copies only json_data and layout_info into a new object. When orderStatus is -1, it also sends a
 * local broadcast to remove the order status card. It then posts an event to the host page.
 */
package com.sankuai.sailor.homepage.k3.order;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.sankuai.sailor.flash.dynamic.custom.OrderStatusCloseHandler;
import com.sankuai.sailor.flash.dynamic.custom.event.OrderStatusEventHandler;
import com.sankuai.sailor.flash.event.FlashEventGamma;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.BaseDynamicCardDelegate;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderStatusCardDelegate extends BaseDynamicCardDelegate {

    /**
     * k3HomeDependencies属性
     */
    public K3HomeDependencies hostPage;

    /**
     * 获取卡片动态数据的类型
     *
     * @return 卡片数据类型
     */
    @NonNull
    @Override
    public String getCardType() {
        return "kflexbox_sailor_c_order_status_card_new";
    }

    @NonNull
    @Override
    public String getCategory() {
        return "dynamic_layout";
    }

    @Override
    public DynamicConfig.Builder configureLayout(@NonNull DynamicConfig.Builder builder) {
        // Every layout built through this builder routes its actions to the close handler and the
        // order status event handler; the same builder is returned.
        builder.setActionSubscribers(Arrays.asList(new ActionSubscriber[]{new OrderStatusCloseHandler(),
                new OrderStatusEventHandler()}));
        return builder;
    }

    /**
     * 附加数据
     *
     * @param page  首页
     * @param jData json数据
     * @return 预处理完成后的 json数据
     */
    @NonNull
    @Override
    public JSONObject appendExtraParams(@NonNull K3HomeDependencies page, @NonNull JSONObject jData, int row, int col) {
        // The page is stored on each call so that the latest one receives the event posted at the
        // end of this method.
        this.hostPage = page;
        JSONObject processedData = new JSONObject();
        try {
            JSONObject jsonData = jData.optJSONObject("json_data");
            if (jsonData != null) {
                // optString converts numbers, so both a string "-1" and a numeric -1 trigger
                // removal, while a missing orderStatus never matches.
                String orderStatus = jsonData.optString("orderStatus");
                // 当orderStatus等于-1时发广播移除OrderStatusCard
                if ("-1".equals(orderStatus)) {
                    Context context = SecurityHelper.getContext();
                    // The broadcast has its own try, so a failure here is only logged and the card
                    // data is still copied and returned.
                    try {
                        Intent intent = new Intent("com.sailor.remove.float.order.status");
                        // source 标识调用来源
                        intent.putExtra("source", "reactive");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        TunnelLogger.logRawTagged("OrderStatusCardDelegate", "发送移除OrderStatusCard广播成功");
                    } catch (Exception e) {
                        TunnelLogger.logThrowableFormatted("OrderStatusCardDelegate", e, "发送移除OrderStatusCard广播失败");
                    }
                }
            }

            // Android's JSONObject.put removes the key for a null value, so a missing json_data or
            // layout_info is simply absent from the result.
            processedData.put("json_data", jsonData);
            processedData.put("layout_info", jData.optJSONObject("layout_info"));
            // Runs for every card, whatever its order status, and only after both fields are
            // copied.
            hostPage.eventData.setValue(new FlashEventGamma());
        } catch (JSONException e) {
            // On a JSON error, whatever was copied so far is returned and no event is posted.
            TunnelLogger.logThrowableFormatted("fail to preprocess JSON data", e);
        }

        return processedData;
    }
}
