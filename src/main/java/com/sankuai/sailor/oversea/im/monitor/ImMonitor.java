/*
 * Metric reporting for the IM module, made of a lazily created singleton monitor service bound to
 * the app id and static helpers that each record one count under a named metric. Every helper ends
 * in reportStatus or reportWithTags. Each of those builds a new MetricMonitor, adds the value 1,
 * tags it with the current IM channel and either a status or the caller's tags, and flushes it at
 * once. Both read ImManager.appContext, and getInstance fills that context when it is still null,
 * so calling through it first gives them a context.
 */
package com.sankuai.sailor.oversea.im.monitor;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;
import com.dianping.monitor.impl.MetricMonitor;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImMonitor extends BaseMonitorService {

    public static final class ImMonitorHolder {
        /**
         * Built on first access to INSTANCE, using whatever appContext holds at that moment.
         */
        public static final ImMonitor INSTANCE = new ImMonitor(ImManager.appContext, BaselineState.getProps().appProps().appId());
    }

    public static ImMonitor getInstance() {
        // Filling the context before touching the holder gives the singleton, and the static
        // reports after it, a non-null context whenever SecurityHelper supplies one.
        if (ImManager.appContext == null) {
            ImManager.appContext = SecurityHelper.getContext();
        }
        return ImMonitorHolder.INSTANCE;
    }

    public ImMonitor(Context context, int endpoint) {
        super(context, endpoint);
    }

    /**
     * Example: reportConnect(2, "fail") flushes metric ImConnect with value 1.0 and tags
     * channel=<IM channel> and fail="2"; the status becomes a tag value, not the metric value.
     */
    public static void reportStatus(int status, String metricName, String tagKey) {
        String statusStr = String.valueOf(status);
        MetricMonitor statusMonitor = new MetricMonitor(BaselineState.getProps().appProps().appId(), ImManager.appContext);
        statusMonitor.addValues(metricName, Collections.singletonList((float)1));
        statusMonitor.addTags("channel", String.valueOf(ImManager.getInstance().getImChannel()));
        statusMonitor.addTags(tagKey, statusStr);
        statusMonitor.flush();
    }

    /**
     * params must not be null, since its entries are iterated; channel is added after the caller's
     * tags.
     */
    public static void reportWithTags(String metricName, HashMap<String, String> params) {
        MetricMonitor imMonitor = new MetricMonitor(BaselineState.getProps().appProps().appId(), ImManager.appContext);
        imMonitor.addValues(metricName, Collections.singletonList((float) 1));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            imMonitor.addTags(entry.getKey(), entry.getValue());
        }
        imMonitor.addTags("channel", String.valueOf(ImManager.getInstance().getImChannel()));
        imMonitor.flush();
    }

    public static void reportCamera(int status, String tagKey) {
        reportStatus(status, "ImCamera", tagKey);
    }

    public static void reportCommonReq(int status) {
        reportStatus(status, "ImCommonReq", "ImCommonReqStatus");
    }

    public static void reportConcreteMessage() {
        reportStatus(0, "ImConcreteMessage", "ImConcreteMessageStatus");
    }

    /**
     * Uses the same pushMsgId and pushchannel tag keys as reportMsgClicked and reportMsgShow,
     * differing only in metric name.
     */
    public static void reportConcreteMessageId(String pushMsgId, String pushChannel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushMsgId", pushMsgId);
        params.put("pushchannel", pushChannel);
        reportWithTags("ImConcreteMessageID", params);
    }

    public static void reportConcreteNotification(int status) {
        reportStatus(status, "ImConcreteNotification", "ImConcreteNotificationStatus");
    }

    public static void reportConnect(int status, String tagKey) {
        reportStatus(status, "ImConnect", tagKey);
    }

    public static void reportInfoReq(String tagKey) {
        reportStatus(1, "ImInfoReq", tagKey);
    }

    public static void reportInit(int status) {
        reportStatus(status, "ImInit", "ImInitStatus");
    }

    public static void reportLogin(int status, String tagKey) {
        reportStatus(status, "ImLogin", tagKey);
    }

    public static void reportMsgSend(int status) {
        reportStatus(status, "ImMsgSend", "ImMsgSendStatus");
    }

    public static void reportNotification(int status) {
        reportStatus(status, "ImNotification", "ImNotificationStatus");
    }

    public static void reportOpenPop(int status) {
        reportStatus(status, "ImOpenPop", "ImOpenPopStatus");
    }

    /**
     * Same metric as reportOpenChatPageFrom, but with a fixed status 1 under openChatPageStatus,
     * while that method tags the caller's status under openChatPageFrom.
     */
    public static void reportOpenChatPage() {
        reportStatus(1, "ImOpenChatPage", "openChatPageStatus");
    }

    public static void reportOpenChatPageFrom(int status) {
        reportStatus(status, "ImOpenChatPage", "openChatPageFrom");
    }

    public static void reportReInit() {
        reportStatus(0, "ImReInit", "ImInitFailReInit");
    }

    public static void reportReceiveMessage() {
        reportStatus(0, "ImeceiverMessage", "ImeceiverMessageStatus");
    }

    public static void reportSend(int status, String tagKey) {
        reportStatus(status, "ImSend", tagKey);
    }

    public static void reportMsgClicked(String pushMsgId, String pushChannel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushMsgId", pushMsgId);
        params.put("pushchannel", pushChannel);
        reportWithTags("MsgClicked", params);
    }

    public static void reportMsgShow(String pushMsgId, String pushChannel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushMsgId", pushMsgId);
        params.put("pushchannel", pushChannel);
        reportWithTags("MsgShow", params);
    }

    @Override
    public String getUnionid() {
        return OneIdHandler.getInstance(ImManager.appContext).getLocalOneId();
    }
}
