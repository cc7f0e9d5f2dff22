/*
 * Serves as one callback object for three jobs: an upload response handler, a Facebook deferred
 * deep link handler and a repeating push token step for Adjust. The two Object fields hold
 * different types depending on which constructor ran, and each callback casts them back. A caller
 * must therefore pair each constructor with its own callbacks: PerfConfig and UploadListener for
 * the Call callbacks, Context and a string for the app link handler, and AdjustTask and
 * Application for call.
 */
package com.meituan.shadowsong.mss;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.pushservice.PushTokenManager;
import com.facebook.applinks.AppLinkData;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.market.marketing.attribute.AttributionManager;
import com.sankuai.sailor.market.marketing.attribute.AttributionParams;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.lxreport.AttributeReporter;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AdjustApiRequest;
import com.sankuai.sailor.task.AdjustTask;

import java.util.HashMap;
import java.util.Map;

public final class AttributionCallback implements Callback, rx.functions.Action1, AppLinkData.CompletionHandler {
    /**
     * Holds the PerfConfig, Context or Application from the constructor; it is read only through
     * casts in the callbacks.
     */
    public final Object context;
    public final Object target;

    public AttributionCallback(PerfConfig perfConfig, UploadListener listener) {
        this.context = perfConfig;
        this.target = listener;
    }

    public AttributionCallback(Context context, String src) {
        this.context = context;
        this.target = src;
    }

    public AttributionCallback(AdjustTask task, Application application) {
        this.target = task;
        this.context = application;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // Without a target URI there is nothing to attribute, so no event is sent.
        if (appLinkData == null || appLinkData.getTargetUri() == null) {
            return;
        }
        String deferredDeeplink = appLinkData.getTargetUri().toString();
        Map<String, String> params1 = new HashMap<>();
        params1.put("deferredDeeplink", String.valueOf(deferredDeeplink));
        // Reported as "1" or "0" so that every event parameter is a string.
        params1.put("isFirstOpen", AdjustApiRequest.firstOpen() ? "1" : "0");
        TrafficMonitor.getInstance().dispatchEvent("FacebookDDLResult", 1.0F, params1);

        Context context = (Context)this.context;
        String oaid = (String)this.target;
        AttributionParams attributionParams = new AttributionParams(context, oaid, null);
        attributionParams.redirectUrl = deferredDeeplink;
        AttributionManager.getInstance().attribute(AttributeType.FACEBOOK_DDL, attributionParams);
        AttributeReporter.reportBizLineAttribute(appLinkData.getTargetUri(), AttributeType.FACEBOOK_DDL);
    }

    /**
     * Shared by the network failure callback and by rejected status codes. The listener may be
     * null, and then only the console line is written.
     */
    public void handleFailure(Throwable throwable) {
        System.out.println("UploadManager:" + throwable);
        UploadListener listener = (UploadListener) this.target;
        if (listener != null) {
            listener.onFailure();
        }
    }

    // Hands the push token to Adjust once available; gives up when the counter reaches 10.
    @Override
    public void call(Object o1) {
        Long counter = (Long) o1;
        String fcmToken = PushTokenManager.getToken(11, (Application)this.context);
        Object[] args = {fcmToken};
        TunnelLogger.logFormattedTagged("AdjustTask", "fcmToken: {0}", args);
        // Unsubscribing the task's subscription stops further ticks. An empty token with a counter
        // below the limit leaves the subscription running, and a null counter never ends it here.
        if (!TextUtils.isEmpty(fcmToken)) {
            Adjust.setPushToken(fcmToken, (Application)this.context);
            TunnelLogger.logRawTagged("AdjustTask", "setAdjustPushToken success");
            ((AdjustTask)this.target).subscription.unsubscribe();
        } else if (counter != null && counter >= 10L) {
            ((AdjustTask)this.target).subscription.unsubscribe();
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.handleFailure(t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Accepts 200, 204, 205 and 206. Any other code, such as 404, becomes an Exception with
        // message "404" and goes through handleFailure.
        if (response.getCode() != 200 && response.getCode() != 204 && response.getCode() != 205 && response.getCode() != 206) {
            this.handleFailure(new Exception("" + response.getCode()));
            return;
        }
        System.out.println("UploadManager:upload success");
        // This cast needs the PerfConfig constructor; the config is not otherwise used here.
        PerfConfig perfConfig = (PerfConfig) this.context;
        perfConfig.getClass();
        UploadListener listener = (UploadListener) this.target;
        if (listener != null) {
            listener.onSuccess();
        }

    }
}
