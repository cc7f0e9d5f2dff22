/*
 * Keeps order details, keyed by order id, as one JSON string under the key im_order_info in a
 * local store. A lazily created singleton holds the store and a Gson instance. getAllOrderInfo
 * decodes the whole map on each call, getShopSeq looks one order up in it, and
 * removeExpiredOrderInfo drops entries whose expire time has passed and writes the rest back.
 */
package com.sankuai.sailor.oversea.im.utils;

import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.i;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.oversea.im.call.config.CallConfigHelper;
import com.sankuai.sailor.oversea.im.utils.bean.IMOrderInfo;

import java.util.Iterator;
import java.util.Map;

public final class OrderInfoManager {

    /**
     * The holder class is initialized only on the first getInstance call, so the single instance
     * is created lazily under the JVM's class initialization guarantee.
     */
    public static final class InstanceHolder {

        public static final OrderInfoManager INSTANCE = new OrderInfoManager();
    }

    public static OrderInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isNotInCall() {
        return !CallConfigHelper.isBrazilRegion();
    }

    public final d0 orderInfoStore;
    public final Gson gson;

    public OrderInfoManager() {
        orderInfoStore = d0.E(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), 1, "channel_im_order_info");
        gson = new Gson();
    }

    public void removeExpiredOrderInfo() {
        Map<String, IMOrderInfo> orderInfoMap = getAllOrderInfo();
        if (orderInfoMap != null && !orderInfoMap.isEmpty()) {
            long l = SntpClock.e();
            Iterator<Map.Entry<String, IMOrderInfo>> iterator = orderInfoMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, IMOrderInfo> entry = iterator.next();
                if (entry == null) {
                    continue;
                }
                // An entry expires once the clock reaches its expire time: with an expire time of
                // 1000, a clock of 1000 removes it while 999 keeps it.
                if (l >= entry.getValue().getExpireTime()) {
                    iterator.remove();
                }
            }
            // The pruned map is written back even when nothing expired; a fully emptied map is
            // stored as {} rather than removed.
            String value = gson.toJson(orderInfoMap);

            orderInfoStore.n0("im_order_info", value);
        }
    }

    public Map<String, IMOrderInfo> getAllOrderInfo() {
        String allInfoStr = orderInfoStore.z("im_order_info", "");

        // An absent or empty value gives null rather than an empty map, and a parse failure is
        // logged and also gives null, so every caller checks for null.
        if (TextUtils.isEmpty(allInfoStr)) {
            return null;
        }

        try {
            return gson.fromJson(allInfoStr, new TypeToken<Map<String, IMOrderInfo>>() {
            }.getType());
        } catch (Exception e) {
            i.f("IMOrderInfoManager",
                    n0.a(e, new StringBuilder("getAllOrderInfo ")), e);
            return null;
        }
    }

    /**
     * Returns an empty string for an empty order id, an empty store or an unknown order; otherwise
     * the stored shop sequence of that order.
     */
    public String getShopSeq(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return "";
        }

        Map<String, IMOrderInfo> orderInfoMap = getAllOrderInfo();

        if (orderInfoMap != null && !orderInfoMap.isEmpty()) {
            IMOrderInfo model = orderInfoMap.get(orderId);
            if (model != null) {
                return model.getShopSeq();
            }
        }
        return "";
    }
}
