package com.sankuai.sailor.oversea.im.ui.im_loading.strategy;

import android.content.Intent;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;

/**
 * The steps that every session strategy shares: preparing the IM environment, the Mach chat
 * short cut, checking the ids, and handing a valid common-info response on to the chat page.
 */
public abstract class BaseSessionStrategy implements SessionStrategy {

    /**
     * Sets the channel, reports the entry and connects when needed. False when the attempt is
     * stale or preparing failed; the error view is then shown.
     */
    public static boolean l(IMLoadingActivity activity, Intent intent, int requestToken) {
        if (!activity.isCurrentRequest(requestToken)) {
            return false;
        }
        boolean isMach = ImSessionManager.isMachHornEnabled();
        try {
            ImSessionManager.getInstance().prepareSession(activity,
                    intent.getStringExtra("extra_user_dx_uid"),
                    intent.getStringExtra("extra_courier_dx_uid"),
                    intent.getStringExtra("extra_order_view_id"),
                    intent.getIntExtra("extra_from", 0),
                    intent.getStringExtra("extra_delivery_task_id"),
                    isMach);
            return true;
        } catch (Exception e) {
            i.m("SailorImSdk", "进入气泡页出错，Exception = " + e.getMessage());
            ImReporter.init().reportPageEnterFail(e.getMessage(), isMach);
            activity.showError(requestToken);
            return false;
        }
    }

    /**
     * With the Mach chat switched on, opens the Mach page with the raw ids and returns true: the
     * strategy then has nothing left to do.
     */
    public static boolean i(IMLoadingActivity activity, Intent intent) {
        if (!ImSessionManager.isMachHornEnabled()) {
            return false;
        }
        ImSessionManager.openMachChat(activity,
                intent.getStringExtra("extra_user_dx_uid"),
                intent.getStringExtra("extra_courier_dx_uid"),
                intent.getStringExtra("extra_order_view_id"),
                intent.getIntExtra("extra_from", 0),
                intent.getStringExtra("extra_delivery_task_id"),
                intent.getStringExtra("extra_virtual_order_id"));
        return true;
    }

    /**
     * A zero from any of the parsed ids stops the attempt before any request and shows the error.
     */
    public static boolean o(IMLoadingActivity activity, int requestToken, long userDxUid, long courierDxUid, long orderId) {
        if (userDxUid == 0 || courierDxUid == 0 || orderId == 0) {
            i.m("SailorImSdk", "startTargetSession invalid ids userDxUid=" + userDxUid + ", courierDxUid=" + courierDxUid + ", orderId=" + orderId);
            activity.showError(requestToken);
            return false;
        }
        return true;
    }

    /**
     * Stores the order before the request, so the getters return it while the reply is pending.
     */
    public static void d(String orderViewId, String deliveryTaskId) {
        ImSessionManager manager = ImSessionManager.getInstance();
        manager.setOrderId(orderViewId);
        manager.setSessionExtra(deliveryTaskId);
        ImMonitor.getInstance().reportInfoReq("total");
    }

    public static void n(Throwable throwable) {
        ImReporter.init().reportPageEnterFail(throwable == null ? "throwable is null" : throwable.getMessage(), false);
    }

    /**
     * Valid means a response with code 0 and data.
     */
    public static boolean e(BaseResponse response) {
        return response != null && response.code == 0 && response.data != null;
    }

    public static void j(IMLoadingActivity activity, int requestToken, long userDxUid, long courierDxUid, String orderViewId,
                         int from, String deliveryTaskId, String virtualOrderId, BaseResponse response) {
        if (!activity.isCurrentRequest(requestToken)) {
            return;
        }
        ImSessionManager.getInstance().onCommonInfoResponse(activity, userDxUid, courierDxUid, orderViewId, from,
                deliveryTaskId, virtualOrderId, response);
    }

    public static void m(BaseResponse response) {
        i.m("SailorImSdk", "getIMCommonInfo response error");
        ImMonitor.getInstance().reportCommonReq(response == null ? -1 : response.code);
    }
}
