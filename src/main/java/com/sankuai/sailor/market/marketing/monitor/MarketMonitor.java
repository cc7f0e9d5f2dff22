/*
 * Reports marketing-link events through several channels. The singleton is bound to the app id
 * from BaselineState. Some static helpers fill a string map for MonitorReporter, and the
 * landing-page check also posts that map to TrafficMonitor. The other static helpers build a fresh
 * n recorder with the app id and context, add tags and call d(). reportTargetPageUri is the main
 * path: it stops unless the stored privacy flag is set, sends a reduced record when the Uri lacks
 * a host or path, otherwise copies known query parameters and reports the jump, then reports at
 * most one parameter error.
 */
package com.sankuai.sailor.market.marketing.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.monitor.impl.n;
import com.dianping.monitor.impl.r;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.shell.IntentBridgeActivity;

import java.util.Collections;
import java.util.HashMap;

/**
 * 数据上报
 */
public final class MarketMonitor extends com.dianping.monitor.impl.a_2 {

    /**
     * Holder idiom: the JVM initialises this class once and thread-safely, on the first
     * getInstance call, reading the context and app id at that moment.
     */
    public static final class SingletonHolder {
        public static final MarketMonitor instance = new MarketMonitor(
                com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(),
                BaselineState.getProps().appProps().appId()
        );
    }

    public static MarketMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public MarketMonitor(Context context, int monitorAppId) {
        super(context, monitorAppId);
    }

    @Override
    public final String getUnionid() {
        // The local one id is fetched from OneIdHandler on every call; nothing is cached here.
        return OneIdHandler.getInstance(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext()).getLocalOneId();
    }

    /**
     * 上报营销落地页跳转Uri及参数校验结果
     */
    public static void reportTargetPageUri(IntentBridgeActivity intentBridgeActivity, Uri data, String targetPage,
                                           int type, boolean success) {
        //是否同意隐私协议
        boolean hasAgreePrivacy = d0.F(intentBridgeActivity, "channel_agree_privacy")
                .g("has_agree_privacy", false);
        // With the default false, a missing flag counts as not agreed, so nothing is sent to
        // MonitorReporter or TrafficMonitor.
        if (!hasAgreePrivacy) {
            d0.F(intentBridgeActivity, "channel_agree_privacy").g("has_agree_privacy", false);
            // 未同意隐私政策时不进行任何处理
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        //可能存在data为空，或者host、path为空的情况
        if (data == null || TextUtils.isEmpty(data.getHost()) || TextUtils.isEmpty(data.getPath())) {
            paramMap.put("uri", "null");
            paramMap.put("type", String.valueOf(type));
            MonitorReporter.getInstance().report("jumpMarketTargetPageUri", 0f, paramMap);
            return;
        }
        paramMap.put("uri", data.toString());
        paramMap.put("host", data.getHost());
        paramMap.put("path", data.getPath());
        paramMap.put("targetPage", targetPage);
        // Android's getQueryParameter returns null for an absent parameter, so these entries can
        // hold null values, which HashMap accepts.
        paramMap.put("url_id", data.getQueryParameter("url_id"));
        paramMap.put("adj_t", data.getQueryParameter("adj_t"));
        paramMap.put("openType", data.getQueryParameter("openType"));
        paramMap.put("qrcode_id", data.getQueryParameter("qrcode_id"));
        paramMap.put("region", data.getQueryParameter("region"));
        paramMap.put("locale", data.getQueryParameter("locale"));
        paramMap.put("common_text", data.getQueryParameter("common_text"));
        paramMap.put("biz_code", data.getQueryParameter("biz_code"));
        paramMap.put("utm_source", data.getQueryParameter("utm_source"));
        paramMap.put("utm_medium", data.getQueryParameter("utm_medium"));
        paramMap.put("utm_campaign", data.getQueryParameter("utm_campaign"));
        paramMap.put("utm_content", data.getQueryParameter("utm_content"));
        paramMap.put("utm_term", data.getQueryParameter("utm_term"));
        paramMap.put("type", String.valueOf(type));
        // Success is sent twice, as the tag "1" or "0" and as the metric value 1f or 0f.
        paramMap.put("success", success ? "1" : "0");
        MonitorReporter.getInstance().report("jumpMarketTargetPageUri", success ? 1f : 0f, paramMap);
        //流量监控上报
        TrafficMonitor.getInstance().postEvent("jumpMarketTargetPageUriV2", success ? 1f : 0f, paramMap);
        // The if/else chain reports at most one error, in priority order: both adj_t and qrcode_id
        // missing, then utm_source, utm_medium and utm_campaign. For example, a link with
        // qrcode_id but no utm_source or utm_medium reports only "utm_source = null". The traffic
        // event posted above never gets the error key, because MonitorBus.postEvent copies the map
        // before returning.
        if (TextUtils.isEmpty(data.getQueryParameter("adj_t"))
             && TextUtils.isEmpty(data.getQueryParameter("qrcode_id"))) {
            paramMap.put("error", "adj_t && qrcode_id = null");
            MonitorReporter.getInstance().report("jumpMarketTargetPageUriParamError", 1f, paramMap);
        } else if (TextUtils.isEmpty(data.getQueryParameter("utm_source"))) {
            paramMap.put("error", "utm_source = null");
            MonitorReporter.getInstance().report("jumpMarketTargetPageUriParamError", 1f, paramMap);
        } else if (TextUtils.isEmpty(data.getQueryParameter("utm_medium"))) {
            paramMap.put("error", "utm_medium = null");
            MonitorReporter.getInstance().report("jumpMarketTargetPageUriParamError", 1f, paramMap);
        } else if (TextUtils.isEmpty(data.getQueryParameter("utm_campaign"))) {
            paramMap.put("error", "utm_campaign = null");
            MonitorReporter.getInstance().report("jumpMarketTargetPageUriParamError", 1f, paramMap);
        }
    }

    /**
     * Marks the start of a brand-store jump, with a fixed value of 1.
     */
    public static void reportJumpBrandStoreStart(String urlParams, String qrcodeId, String uri) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("urlParams", urlParams);
        paramsMap.put("qrcodeId", qrcodeId);
        paramsMap.put("uri", uri);
        MonitorReporter.getInstance().report("jumpBrandStoreStart", 1f, paramsMap);
    }

    /**
     * recentCollectRushCount becomes the metric value, widened from int to float, rather than a
     * tag.
     */
    public static void reportJumpBrandStoreEnd(int recentCollectRushCount, String urlParams, String qrcodeId, String uri, String targetUrl, String errorMsg) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("urlParams", urlParams);
        paramsMap.put("qrcodeId", qrcodeId);
        paramsMap.put("uri", uri);
        paramsMap.put("targetUrl", targetUrl);
        paramsMap.put("errorMsg", errorMsg);
        MonitorReporter.getInstance().report("jumpBrandStoreEnd", recentCollectRushCount, paramsMap);
    }

    /**
     * Each call builds its own n from the app id and context, passes the key with a one-element
     * list holding 1, adds tags, and calls d() last; the helpers below follow the same order.
     */
    public static void reportHitOneThingOneCode(String bizCode, String qrCodeId, String openSchemeLink) {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        metricRecorder.a("hitOneThingOneCode", Collections.singletonList(1f));
        metricRecorder.addTags("bizCode", bizCode);
        metricRecorder.addTags("qrcodeId", qrCodeId);
        metricRecorder.addTags("openSchemeLink", openSchemeLink);
        metricRecorder.d();
    }

    /**
     * Differs from reportHitOneThingOneCode only by its key and the extra jump_url tag.
     */
    public static void reportBindQrCode(String bizCode, String qrCodeId, String jumpUrl, String openSchemeLink) {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        metricRecorder.a("hitOneThingOneCodeBindQrCode", Collections.singletonList(1f));
        metricRecorder.addTags("bizCode", bizCode);
        metricRecorder.addTags("qrcodeId", qrCodeId);
        metricRecorder.addTags("jump_url", jumpUrl);
        metricRecorder.addTags("openSchemeLink", openSchemeLink);
        metricRecorder.d();
    }

    public static void reportBindQrCodeFail(String bizCode, String qrCodeId, String openSchemeLink) {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        metricRecorder.a("hitOneThingOneCodeBindQrCodeFail", Collections.singletonList(1f));
        metricRecorder.addTags("bizCode", bizCode);
        metricRecorder.addTags("qrcodeId", qrCodeId);
        metricRecorder.addTags("openSchemeLink", openSchemeLink);
        metricRecorder.d();
    }

    public static void reportInviteStart() {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        metricRecorder.a("marketInviteStart", Collections.singletonList(1f));
        metricRecorder.d();
    }

    public static void reportInviteSchemeInfo(String type, String token, String campaignId) {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        metricRecorder.a("marketInviteSchemeInfo", Collections.singletonList(1f));
        metricRecorder.addTags("type", type);
        metricRecorder.addTags("token", token);
        metricRecorder.addTags("campaignId", campaignId);
        metricRecorder.d();
    }

    public static void reportInviteType(int inviteType) {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        metricRecorder.a("marketInviteType", Collections.singletonList(1f));
        // inviteType is sent as a decimal string tag, e.g. 1 becomes "1".
        metricRecorder.addTags("inviteType", Integer.toString(inviteType));
        metricRecorder.d();
    }

    public static void reportInviteCheckNewUser(boolean isNewUser) {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        r.b(1f, metricRecorder, "marketInviteCheckNewUser");
        metricRecorder.addTags("isNewUser", isNewUser ? "1" : "0");
        metricRecorder.d();
    }

    public static void reportInviteRequestResult(int inviteType, boolean success) {
        n metricRecorder = new n(BaselineState.getProps().appProps().appId(), com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        r.b(1f, metricRecorder, "marketInviteRequestResult");
        // Type 0 tags onlineInviteResult and type 1 tags offlineInviteResult. Type 2 always tags
        // oldUserResult "1", whatever success is. Any other type sends the metric with no tag; for
        // example, (2, false) still gives oldUserResult=1.
        if (inviteType == 0) {
            metricRecorder.addTags("onlineInviteResult", success ? "1" : "0");
        } else if (inviteType == 1) {
            metricRecorder.addTags("offlineInviteResult", success ? "1" : "0");
        } else if (inviteType == 2){
            metricRecorder.addTags("oldUserResult", "1");
        }
        metricRecorder.d();
    }

    /**
     * Sends the value to the monitor and posts it as a traffic event, so the launch flows that
     * wait for the key see it too.
     */
    public final void reportValue(String key, float value, HashMap<String, String> params) {
        // The traffic post is dropped inside TrafficMonitor when its switch is off, while the
        // monitor report still goes out.
        MonitorReporter.getInstance().report(key, value, params);
        TrafficMonitor.getInstance().postEvent(key, value, params);
    }

    /**
     * Same as reportValue with the value 1.
     */
    public final void reportEvent(String key, HashMap<String, String> params) {
        reportValue(key, 1f, params);
    }
}
