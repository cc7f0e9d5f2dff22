/*
 * Receives the result of the IM common-info request for a loading activity. Both onNext and
 * onError first dismiss the loading dialog and stop early when ImSessionManager.isActivityUsable
 * returns true. A response with code 0 and non-null data goes to onCommonInfoResponse, along with
 * the session parameters captured at construction. Any other outcome shows a network-failure
 * toast, reports a code to the monitor, reports a failed page entry and closes the loading
 * activity.
 */
package com.sankuai.sailor.oversea.im.init;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;

public final class CommonInfoObserver extends RequestManager.CompletionSubscriber {
    public final ImSessionManager sessionManager;
    public final IMLoadingActivity activity;
    public final long uid;
    public final long peerUid;
    public final String sessionExtra;
    public final int sessionType;
    public final String orderId;
    public final String appId;

    public CommonInfoObserver(ImSessionManager sessionManager, IMLoadingActivity activity, long uid, long peerUid, String sessionExtra, int sessionType, String orderId, String appId) {
        this.sessionManager = sessionManager;
        this.activity = activity;
        this.uid = uid;
        this.peerUid = peerUid;
        this.sessionExtra = sessionExtra;
        this.sessionType = sessionType;
        this.orderId = orderId;
        this.appId = appId;
    }

    @Override  // com.sankuai.sailor.infra.base.network.retrofit.RequestManager.CompletionSubscriber
    public final void onNext(Object obj) {
        // The cast assumes the emitted item is a BaseResponse; any other type throws
        // ClassCastException here.
        BaseResponse baseResponse = (BaseResponse) obj;
        this.sessionManager.dismissLoadingDialog();
        // When this check is true nothing else runs: no toast, no report and no closing of the
        // activity.
        if (ImSessionManager.isActivityUsable(this.activity)) {
            TunnelLogger.logRawTagged("SailorImSdk", "getIMCommonInfo onNext but loading activity canceled");
            return;
        }
        TunnelLogger.logRawTagged("SailorImSdk", "getIMCommonInfo onNext response" + baseResponse);
        // All three conditions are needed, so code 0 with null data still takes the failure path.
        if (baseResponse != null && baseResponse.code == 0 && baseResponse.data != null) {
            this.sessionManager.onCommonInfoResponse(this.activity, this.uid, this.peerUid, this.sessionExtra, this.sessionType, this.orderId, this.appId, baseResponse);
            return;
        }
        ToastUtils3.showToast(this.activity, this.sessionManager.i18nClient.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again later"));
        // The reported code tells the cases apart: the server's own code when a response arrived,
        // -100 when it was null, and -200 from onError for a thrown failure.
        if (baseResponse != null) {
            ImMonitor.getInstance().reportCommonReq(baseResponse.code);
        } else {
            ImMonitor.getInstance().reportCommonReq(-100);
        }
        ImMonitor.getInstance().reportInfoReq("reqStatus");
        // init runs before the holder's instance is used, as it also does in onError.
        ImReporter.init();
        ImReporter.ImReporterHolder.INSTANCE.reportPageEnterFail("response error", false);
        ImSessionManager.closeLoadingActivity(this.activity);
    }

    @Override  // com.sankuai.sailor.infra.base.network.retrofit.RequestManager.CompletionSubscriber
    public final void onError(Throwable th) {
        this.sessionManager.dismissLoadingDialog();
        if (ImSessionManager.isActivityUsable(this.activity)) {
            TunnelLogger.logRawTagged("SailorImSdk", "getIMCommonInfo onError but loading activity canceled");
            return;
        }
        ToastUtils3.showToast(this.activity, this.sessionManager.i18nClient.getTextOrDefault("IM_auto_translation_error", "Network failure, please try again later"));
        ImMonitor.getInstance().reportCommonReq(-200);
        ImMonitor.getInstance().reportInfoReq("reqStatus");
        TunnelLogger.logFormattedThrowable("SailorImSdk", androidx.appcompat.app.d.c(th, new StringBuilder("getIMCommonInfo ")), th);
        ImReporter.init();
        // The throwable's message, which may be null, is reported as the failure reason.
        ImReporter.ImReporterHolder.INSTANCE.reportPageEnterFail(th.getMessage(), false);
        ImSessionManager.closeLoadingActivity(this.activity);
    }
}
