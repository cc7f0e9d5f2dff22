/*
 * Router handler that opens the IM loading screen from a URI: it reads the chat ids from the query
 * string and launches IMLoadingActivity with the order-list entry point.
 */
package com.sankuai.sailor.oversea.im.scheme;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.oversea.im.constant.OpenChat;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

public final class IMPageHandler extends g {
    @Override
    public final void d(@NonNull i request, @NonNull f callback) {
        TunnelLogger.logTagged("SailorImSdk", "IMPageHandler handleInternal");
        Context context = request.b();
        // Only a live FragmentActivity can host the launch; anything else, or a finishing
        // activity, returns without launching or touching the callback.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing()) {
            return;
        }

        Uri uri = request.i();

        // Absent query parameters come back as null and are passed on unchanged.
        String userDxUid = uri.getQueryParameter("userDxUid");
        String orderViewId = uri.getQueryParameter("orderViewId");
        String courierDxUid = uri.getQueryParameter("courierDxUid");
        String deliveryTaskId = uri.getQueryParameter("deliveryTaskId");
        String virtualOrderId = uri.getQueryParameter("virtualOrderId");
        TunnelLogger.logTagged("SailorImSdk", "handleInternal uri=" + uri);
        OpenChat openChat = OpenChat.ORDER_LIST;
        IMLoadingActivity.launch((Activity) context, userDxUid, courierDxUid, orderViewId, openChat.getValue(), deliveryTaskId, virtualOrderId);
    }

    @Override
    public final boolean e(@NonNull i request) {
        // Returning true accepts every request, so the checks in d are the only filtering.
        return true;
    }


}
