/*
 * Turns button taps on IM notification cards into actions: handleActionForContent chooses a path
 * from the card's bizType, either opening a refund-detail page, opening a customer-service web
 * page whose host depends on the environment, or posting a dispute or agree-reject request for a
 * refused refund. The network path runs on the IO scheduler, shows a loading dialog while it waits
 * and reports non-zero response codes as a toast. Failures reach the user only if setCallback has
 * supplied a handler, and release cancels pending requests and drops that handler.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.uimanager.e0;
import com.google.gson.Gson;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.CbIMNotificationCardBean;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.DisputeRequestBean;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.service.RefundApi;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public final class TextNotificationActionHandler {
    public static final String TAG = "SailorImSdk_SailorIMTextNotificationActionHandler";
    /**
     * Local store opened under IM_TOOL; it is read only for the IM_SWIMLANE_NAME key, which
     * chooses a test-host prefix.
     */
    public final CipStorage storage;
    public final Context context;
    public final Gson gson;
    /**
     * Receives failure toasts; it is null before setCallback and after release, so each use is
     * null-checked.
     */
    public NotificationCardMessageHandler callback;
    /**
     * Collects each refund request's subscription so release can cancel them together; RxJava
     * cancels at once any subscription added after that.
     */
    public final CompositeSubscription subscriptions;
    public final I18nClient i18nClient;
    /**
     * Set just before a refund request subscribes, and dismissed by that request's onCompleted or
     * onError.
     */
    public AlertDialog loadingDialog;

    public TextNotificationActionHandler(Context context) {
        this.context = context;
        this.gson = new Gson();
        this.storage = CipStorage.instance(context, 2, "IM_TOOL");
        this.subscriptions = new CompositeSubscription();
        this.i18nClient = I18nFacade.getClientByKey("4", "");
    }

    public final void setCallback(NotificationCardMessageHandler callback) {
        this.callback = callback;
    }

    /**
     * 100003 and 100009 share the refund-detail page, 100005 uses buttonId to pick the
     * refund-refused request, 100010 opens customer service, and other codes are only logged. Any
     * exception from these paths, such as one from a null content, is logged here and not
     * rethrown.
     */
    public final void handleActionForContent(CbIMNotificationCardBean cardBean, int buttonId) {
        CbIMNotificationCardBean.ContentBean content = cardBean.content;
        String TAG2 = TAG;
        TunnelLogger.logTagged(TAG2, "handleActionForContent: bizType=" + cardBean.bizType + ", buttonId=" + buttonId);
        try {
            switch (cardBean.bizType) {
                case 100003:
                case 100009:
                    showRefundDetail(content);
                    break;
                case 100005:
                    handleRefundRefused(content, buttonId);
                    break;
                case 100010:
                    requestCustomerService(content);
                    break;
                default:
                    TunnelLogger.logTagged(TAG2, "handleActionForContent: unknown bizType=" + cardBean.bizType);
                    break;
            }
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG2, "handleActionForContent: error processing action, bizType=" + cardBean.bizType + ", buttonId=" + buttonId, e);
        }
    }

    /**
     * Ends pending refund requests so their callbacks no longer run, and drops the callback
     * reference held by this handler.
     */
    public final void release() {
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        this.callback = null;
    }

    public final void showRefundDetail(CbIMNotificationCardBean.ContentBean content2) {
        String afterSaleId = content2.afterSaleId;
        String TAG2 = TAG;
        // TextUtils.isEmpty treats null and empty alike, so either one stops here with no
        // navigation.
        if (TextUtils.isEmpty(afterSaleId)) {
            TunnelLogger.logTagged(TAG2, "checkRefundStatus: afterSaleId is null");
            return;
        }
        TunnelLogger.logTagged(TAG2, "checkRefundStatus: show refund detail, afterSaleId=" + afterSaleId);
        // The id is appended as is; for example, afterSaleId 42 ends the URL with
        // &afterSaleId=42&isNotFromPush=true.
        String url = "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_c_order_refund_detail&afterSaleId=" + afterSaleId + "&isNotFromPush=true";
        try {
            // A routing failure is logged, not thrown.
            RouterHelper.open(this.context, url);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG2, "checkRefundStatus: show refund detail fail", e);
        }
    }

    public final void requestCustomerService(CbIMNotificationCardBean.ContentBean content2) {
        String orderViewId = content2.orderViewId;
        String afterSaleId = content2.afterSaleId;
        String applyReason = content2.applyReason;
        String applyRefundType = content2.applyRefundType;
        String TAG2 = TAG;
        if (TextUtils.isEmpty(afterSaleId)) {
            TunnelLogger.logTagged(TAG2, "requestCustomerService: afterSaleId is null");
            return;
        }
        // Ext payload for the customer-service page: a null applyReason becomes an empty string,
        // while applyRefundType is put as given.
        Map<String, String> params = new HashMap<>();
        params.put("applyReason", applyReason != null ? applyReason : "");
        params.put("afterSaleId", afterSaleId);
        params.put("applyRefundType", applyRefundType);
        // If serialization throws, ext stays an empty string and the page still opens.
        String jsonString = "";
        try {
            jsonString = this.gson.toJson(params);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG2, "requestCustomerService: JSON serialize error", e);
        }
        StringBuilder url = new StringBuilder();
        SailorProps props = (SailorProps) BaselineState.getProps();
        props.getClass();
        props.i18nProps();
        Map<String, String> platformHosts = I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo().getConfig().getPlatformtHostsMap();
        // The production host is the default, and it is assigned again when e0.j(context) is true.
        String baseUrl = platformHosts.get("Keeta.CustomerServices.ProdUrl");
        if (e0.j(this.context)) {
            e0.d();
            baseUrl = platformHosts.get("Keeta.CustomerServices.ProdUrl");
        } else {
            // Non-production: use the test host, prefixed with the stored swimlane if one is set
            String useLane = this.storage.getString("IM_SWIMLANE_NAME", "");
            String swimLaneId = TextUtils.isEmpty(useLane) ? "" : useLane;
            String baseUrl2 = platformHosts.get("Keeta.CustomerServices.TestUrl");
            baseUrl = baseUrl2 != null ? baseUrl2.replace("https://", "https://" + swimLaneId) : null;
        }
        // Appends "/init.html?..." to the base and fills the three %s slots with orderId (empty
        // when null), the URI-encoded JSON and the fixed bizline; for orderViewId 123 and JSON
        // {"a":"9"} the query becomes orderId=123&ext=%7B%22a%22%3A%229%22%7D&bizline=keetfood.
        String bizLine = String.format(url.append(baseUrl + "/").append("init.html?from=waimai_waimai_merchant_im&orderId=%s&ext=%s&bizline=%s").toString(), orderViewId != null ? orderViewId : "", Uri.encode(jsonString), "keetfood");
        TunnelLogger.logTagged(TAG2, "requestCustomerService: show customer service, 客服跳转 url=" + bizLine);
        try {
            RouterHelper.open(this.context, bizLine);
        } catch (Exception e2) {
            TunnelLogger.logMessageWithThrowable(TAG2, "requestCustomerService: show customer service fail", e2);
        }
    }

    public final void handleRefundRefused(CbIMNotificationCardBean.ContentBean content2, int buttonId) {
        String orderViewId = content2.orderViewId;
        String afterSaleId = content2.afterSaleId;
        String TAG2 = TAG;
        // The request body needs both ids; if either is missing, no request is sent and no dialog
        // is shown.
        if (TextUtils.isEmpty(orderViewId) || TextUtils.isEmpty(afterSaleId)) {
            TunnelLogger.logTagged(TAG2, "handleRefundRefused: missing required parameters");
            return;
        }
        Context context = this.context;
        User user = UserCenter.getInstance(context).getUser();
        // A missing user or a non-positive id sends operatorId 0.
        long operatorId = user != null && user.id > 0 ? user.id : 0L;
        // The body carries a one-element afterSaleId list and the constant 1, and both buttons
        // send this same body.
        DisputeRequestBean request = new DisputeRequestBean(orderViewId, Collections.singletonList(afterSaleId), 1, operatorId);
        Observable<BaseResponse<Object>> observable = null;
        // Button 1 posts a dispute and button 2 an agree-reject; any other id leaves observable
        // null, and the method returns below.
        if (buttonId == 1) {
            TunnelLogger.logTagged(TAG2, "handleRefundRefused: dispute");
            observable = RequestManager.createApi(RefundApi.class).dispute(request);
        } else if (buttonId == 2) {
            TunnelLogger.logTagged(TAG2, "handleRefundRefused: agreeReject");
            observable = RequestManager.createApi(RefundApi.class).agreeReject(request);
        } else {
            TunnelLogger.logTagged(TAG2, "handleRefundRefused: unknown buttonId=" + buttonId);
        }
        if (observable == null) {
            return;
        }
        // The dialog is shown only once a request is certain, so an unknown button never leaves a
        // dialog open.
        this.loadingDialog = LoadingDialogs.show(context);
        // The call runs on the IO scheduler and its callbacks run on the main thread, where the
        // dialog and the toast can be touched.
        Subscription subscription = observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                LoadingDialogs.dismiss(loadingDialog);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogs.dismiss(loadingDialog);
                TunnelLogger.logMessageWithThrowable(TAG2, "handleRefundRefused: request failed", e);
            }

            @Override
            public void onNext(Object o) {
                // Code 0 counts as success and is only logged; any other code shows a localized
                // toast with an English fallback, but only when a callback is set.
                BaseResponse response = (BaseResponse) o;
                if (response == null) {
                    TunnelLogger.logTagged(TAG2, "handleRefundRefused: request success, response = null ");
                    return;
                }
                if (response.code != 0) {
                    TunnelLogger.logTagged(TAG2, "handleRefundRefused: code = " + response.code);
                    if (callback != null) {
                        callback.showToast(i18nClient.getTextOrDefault("IM_Operation_failed_tHek_1", "Network failure, please try again later"));
                        return;
                    }
                    return;
                }
                TunnelLogger.logTagged(TAG2, "handleRefundRefused: request success");
            }
        });
        // Tracked so release unsubscribes it, which also stops these callbacks from firing.
        this.subscriptions.add(subscription);
    }

}
