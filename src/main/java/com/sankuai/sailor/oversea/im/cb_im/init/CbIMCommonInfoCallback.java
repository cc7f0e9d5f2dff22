/*
 * Handles the reply to the conversation-info request sent by CbIMDataKit.startSessionWithData, and
 * opens the chat session on success. Both paths first dismiss the owner's loading dialog. On
 * success the callback stores the response on the owner, syncs server time, builds a merchant
 * session id and starts the chat page. On failure it shows a localized network error toast. Every
 * outcome sends monitoring reports, and the failure outcomes also send a page-enter failure
 * report.
 */
package com.sankuai.sailor.oversea.im.cb_im.init;

import android.app.Activity;

import androidx.appcompat.app.d;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.sdk.pike.PikeTimeSync;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.cb_im.api.bean.CbIMCommonInfo;
import com.sankuai.sailor.oversea.im.cb_im.ui.view.CbIMChatViewConfig;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.IMChannelName;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.SessionUIKit;

public final class CbIMCommonInfoCallback extends RequestManager.CompletionSubscriber {
    public final Activity activity;

    public final String shopId;

    public final long merchantUid;

    public final String orderId;

    public final int fromSource;

    public final CbIMDataKit owner;

    public CbIMCommonInfoCallback(CbIMDataKit cbIMDataKit, Activity activity, String shopId, long merchantUid, String orderId, int fromSource) {
        this.owner = cbIMDataKit;
        this.activity = activity;
        this.shopId = shopId;
        this.merchantUid = merchantUid;
        this.orderId = orderId;
        this.fromSource = fromSource;
    }

    @Override
    public final void onError(Throwable th) {
        CbIMDataKit cbIMDataKit = this.owner;
        cbIMDataKit.dismissDialog();
        ToastUtils3.show(this.activity, cbIMDataKit.i18nClient.getTextOrDefault("IM_auto_translation_error",
                "Network failure, please try again later"));
        ImMonitor.getInstance().reportCommonReq(-200);
        ImMonitor.getInstance().reportInfoReq("reqStatus");
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logFormattedThrowable("SailorImSdk", d.c(th, new StringBuilder("getIMCommonInfo ")), th);
        ImReporter.init();
        ImReporter.ImReporterHolder.INSTANCE.reportPageEnterFail(th.getMessage(), false);
    }

    @Override
    public final void onNext(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        CbIMDataKit cbIMDataKit = this.owner;
        cbIMDataKit.dismissDialog();
        String str = ChannelIdRegistry.TAG;
        TunnelLogger.logRawTagged("SailorImSdk", "getIMCommonInfo onNext response" + baseResponse);
        Activity activity = this.activity;
        // Success needs all three: a response, code 0 and non-null data; anything else falls
        // through to the error toast below.
        if (baseResponse != null && baseResponse.code == 0 && baseResponse.data != null) {
            CbIMCommonInfo cbIMCommonInfo = (CbIMCommonInfo) baseResponse.data;
            // The request's shopId is written into the response object, replacing whatever value
            // it carried.
            cbIMDataKit.commonInfo = cbIMCommonInfo;
            cbIMCommonInfo.shopId = this.shopId;
            long currentTime = cbIMCommonInfo.currentTime;
            // Only a positive server time is pushed to PikeTimeSync; a value of 0 or below leaves
            // time sync untouched.
            if (currentTime > 0) {
                PikeTimeSync.setServerTime(currentTime);
            }
            SessionUIKit sessionUIKit = SessionUIKit.getInstance();
            short imChannel = ImManager.getInstance().getImChannel();
            // The app channel is set on SessionUIKit before the session starts, using the channel
            // that CbIMDataKit.startSession stored in ImManager.
            sessionUIKit.setAppChannel(ImManager.getInstance().getConfig().imConfig.getMtAppId(), imChannel);
            SessionId id = SessionId.obtainWithSid(this.merchantUid, 0L, 10, (short) 75,
                    ChannelIdRegistry.getChannelId(IMChannelName.Keeta_Merchant), this.orderId);
            // A new view config replaces any earlier one on the owner and is passed to
            // startSession, so the owner keeps a reference to it until reset clears it.
            cbIMDataKit.chatView = new CbIMChatViewConfig();
            int startResult = SessionUIKit.getInstance().startSession(activity, id, cbIMDataKit.chatView, null);
            TunnelLogger.logRawTagged("SailorImSdk", "getIMCommonInfo startSession result=" + startResult);
            // The raw startSession result is reported as the open outcome, while the request
            // itself is reported with the server code just below.
            ImMonitor.getInstance().reportOpenPop(startResult);
            ImMonitor.getInstance().reportCommonReq(baseResponse.code);
            ImMonitor.getInstance().reportOpenChatPageFrom(this.fromSource);
            ImMonitor.getInstance().reportInfoReq("reqStatus");
            return;
        }

        ToastUtils3.show(activity, cbIMDataKit.i18nClient.getTextOrDefault("IM_auto_translation_error",
                "Network failure, please try again later"));
        // A null response reports -100, otherwise the server's code; for example, a reply with
        // code 0 but null data reports 0 yet still shows the error toast.
        if (baseResponse != null) {
            ImMonitor.getInstance().reportCommonReq(baseResponse.code);
        } else {
            ImMonitor.getInstance().reportCommonReq(-100);
        }
        ImMonitor.getInstance().reportInfoReq("reqStatus");
        ImReporter.init();
        ImReporter.ImReporterHolder.INSTANCE.reportPageEnterFail("response error", false);
    }
}
