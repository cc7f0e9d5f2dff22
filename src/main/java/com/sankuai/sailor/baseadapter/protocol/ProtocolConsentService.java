/*
 * Sends a placement's consent action to the protocol center and counts each outcome as a metric.
 * reportConsent subscribes on Schedulers.io(), so it returns before the request finishes.
 * ReportSuccessAction or ReportFailureAction later calls reportRaptor with the response code, or
 * with -1 on failure.
 */
package com.sankuai.sailor.baseadapter.protocol;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import java.util.HashMap;

import rx.schedulers.Schedulers;

/**
 * 协议中心确认服务：负责组装参数、发起上报与结果记录
 */
public final class ProtocolConsentService {

    private static final String TAG = "ProtocolConsentService";
    private static final String APP_ID = "517";
    private static final String METRIC_COUNT = "protocol_consent_report_count";

    /**
     * 上报点位确认结果
     */
    public static void reportConsent(int action, String placementId,
                                     @Nullable String protocolType) {
        // A blank placementId returns here, with no request and no metric.
        if (TextUtils.isEmpty(placementId)) {
            i.e(TAG, "reportConsent skip: empty placementId");
            return;
        }
        // Only exceptions thrown while building the request or subscribing land in this catch;
        // errors from the request itself go to ReportFailureAction.
        try {
            ConfirmProtocolParams params = new ConfirmProtocolParams();
            params.appId = APP_ID;
            params.placementId = placementId;
            params.action = action;
            // An empty protocolType is sent as null rather than as an empty string.
            params.protocolType = TextUtils.isEmpty(protocolType) ? null : protocolType;
            RequestManager.createApi(ProtocolConsentApi.class)
                    .confirmProtocol(params)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ReportSuccessAction(placementId, action),
                            new ReportFailureAction(placementId, action));
        } catch (Throwable throwable) {
            i.f(TAG, "reportConsent error, placementId={0}",
                    throwable, placementId);
        }
    }

    /**
     * 上报结果至 Raptor
     */
    public static void reportRaptor(int action, int code, String placementId) {
        try {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("placementId", placementId);
            tags.put("action", String.valueOf(action));
            // Only code 0 counts as success. For example, a failed request or a null response
            // gives code -1, which becomes result fail with errorCode -1.
            tags.put("result", code == 0 ? "success" : "fail");
            tags.put("errorCode", String.valueOf(code));
            SailorMonitor.getInstance().reportCount(METRIC_COUNT, 1.0F, tags);
        } catch (Throwable throwable) {
            i.f(TAG, "reportRaptor failed, placementId={0}",
                    throwable, placementId);
        }
    }
}
