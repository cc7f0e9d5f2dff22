/*
 * Hosts the order-list Mach Pro bundle and, on its first creation in a process, starts a
 * pre-request for it through the worker service. onCreate checks pre-request support, a non-null
 * render delegate and the static flag. It then registers the delegate under a fixed key, builds a
 * scheme with the bundle name, rewrites it with the stored request rule and a session id, and
 * sends a preload event. onDestroy removes the registration under the same key.
 */
package com.sankuai.sailor.order;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.mach.container.SailorCMPFragment;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseadapter.mach.prerequest.SchemeUtils;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;

/**
 * 订单列表预请求专用的容器
 */
public class OrderListPreRequestFragment extends SailorCMPFragment {

    private static final String TAG = "OrderListPreRequest";
    /**
     * Set before the request is attempted, so an empty rule or a thrown error still blocks later
     * instances in the same process.
     */
    public static boolean preRequestStarted;

    public static OrderListPreRequestFragment newInstance() {
        OrderListPreRequestFragment fragment = new OrderListPreRequestFragment();

        Bundle bundle = new Bundle();
        // Same bundle name as the one used below to look up the request rule and to tag the
        // scheme.
        bundle.putString("bundle_name", "mach_pro_sailor_c_order_list");

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // These early returns come before the flag is set, so a later instance can still try.
        if (!PreRequestManager.getInstance().isSupportPreRequest()) {
            TunnelLogger.logRawTagged(TAG, "not support PreRequest");
            return;
        }

        AbstractRenderDelegate delegate = getRenderDelegate();
        if (delegate == null) {
            TunnelLogger.logRawTagged(TAG, "renderDelegate is null");
            return;
        }

        // 每个进程只预请求一次
        if (preRequestStarted) {
            return;
        }
        preRequestStarted = true;
        // 登记 Delegate，供预请求使用
        PreRequestManager.getInstance().addRenderDelegate("order_list_pre_request", delegate);

        // 开始预请求
        try {
            TunnelLogger.logRawTagged(TAG, "start PreRequest");

            String requestRule = PreRequestManager.getInstance().getRequestRule("mach_pro_sailor_c_order_list");
            // A null or empty rule sends nothing, yet the delegate stays registered and the flag
            // stays true.
            if (!TextUtils.isEmpty(requestRule)) {
                String preOriginalScheme = "sailorc://app.example/daltavo";
                Uri.Builder builder = Uri.parse(preOriginalScheme).buildUpon();
                builder.appendQueryParameter("mach_bundle_name", "mach_pro_sailor_c_order_list");
                Uri uri = builder.build();
                
                // 按请求规则生成带有 session id 的 scheme
                String originalScheme = uri.toString();
                // Same string as the delegate registration key above.
                final String preRequestSessionId = "order_list_pre_request";
                String requestScheme = PreRequestManager.rebuildUri(originalScheme, requestRule, preRequestSessionId);

                // 通过 worker 服务 sendEvent
                MachMap machMap = new MachMap();
                machMap.put("scheme", requestScheme);
                machMap.put("schemeParams", SchemeUtils.getSchemeParams(requestScheme));
                machMap.put("preRequestSessionId", preRequestSessionId);
                WorkerEvent workerEvent = new WorkerEvent("worker_start_to_preload_request", machMap);
                MPWorkServiceManager.getInstance().sendEvent(workerEvent);
            }
        } catch (Throwable throwable) {
            // Any Throwable is logged here rather than thrown out of onCreate.
            TunnelLogger.logFormattedThrowable(TAG, "tryPreRequestOrderList error", throwable);
        }
    }

    @Override
    public final void onDestroy() {
        // Runs on every destroy, even when this instance returned early and registered nothing.
        super.onDestroy();

        // 移除预请求登记的 Delegate
        PreRequestManager.getInstance().removeRenderDelegate("order_list_pre_request");
    }
}
