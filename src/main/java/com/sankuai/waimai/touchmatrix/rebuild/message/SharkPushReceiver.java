/*
 * Handles shark push callbacks for one business by parsing payloads whose command equals the
 * dispatcher's bizId into a TMatrixMessage. Type 2 switch messages are reported as failures,
 * update the stored touch-model and event-type switches, and tell the business listener with code
 * 1. Type 1 messages are stored only when their touch model overlaps the stored switch; otherwise
 * they are reported and the listener gets code 2.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.sharkpush.SharkPushService;
import com.meituan.android.recce.pay.view.autochangetext.NumberTask;
import com.sankuai.waimai.touchmatrix.TMatrixManager;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.monitor.MonitorReporter;
import com.sankuai.waimai.touchmatrix.rebuild.utils.ExecutorHolder;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;
import com.sankuai.waimai.touchmatrix.rebuild.utils.PageCidUtils;
import com.sankuai.waimai.touchmatrix.utils.TMatrixSpUtils;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接收 shark push 消息
 */
public final class SharkPushReceiver implements SharkPushService.PushCallback {


    /**
     * Supplies the bizId compared against each push command and the message store that keeps
     * accepted messages.
     */
    public final PikeMessageManager dispatcher;


    public SharkPushReceiver(PikeMessageManager dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onError(String cmd, int code, String errorMsg) {
        LogUtils2.error("shark push command:" + cmd + " throws error code:" + code + "  errorMsg:" + errorMsg);
        MonitorReporter.getInstance().reportPushError(code, cmd);
    }

    @Override
    public final void onReceive(String cmd, byte[] bytes) {
        LogUtils2.info("shark push 接收到数据 from CMD:" + cmd);
        final String bizId = dispatcher.bizId;
        // Pushes for other commands are dropped before any monitoring, so onPushReceived counts
        // only this business's pushes.
        if (!TextUtils.equals(bizId, cmd)) return;
        MonitorReporter.getInstance().onPushReceived();
        if (bytes == null) {
            LogUtils2.warn("TMatrixMessageManagerByPike messageProcess 消息数据 bytes[] 为空: ");
            return;
        }
        final String response = new String(bytes);
        try {
            // Any exception from handing the task to the executor is swallowed, so the message is
            // still handled.
            ExecutorHolder.getExecutor().execute(new NumberTask(response, 2));
        } catch (Exception ignored) {
        }
        // Recorded only after the null check, so a null payload counts as received but never as
        // handled.
        MonitorReporter.getInstance().onHandleStart();
        MonitorReporter.getInstance().recordStage("handle_message_start");
        try {
            JSONObject responseJson = new JSONObject(response);
            TMatrixMessage tMatrixMessage = new TMatrixMessage();
            tMatrixMessage.parse(responseJson);
            // Types other than 1 and 2 are parsed but neither stored nor reported.
            if (tMatrixMessage.type == 2) {
                // 通道切换消息：只更新开关配置，不展示
                LogUtils2.infoFormat("msg(%s) is switch 消息, abandon!", tMatrixMessage.messageId);
                Map<String, Object> monitorMap = new HashMap<>();
                monitorMap.put("biz", TMatrixUtils.getBizId(tMatrixMessage));
                monitorMap.put("message_id", tMatrixMessage.messageId);
                monitorMap.put("failure_status", "触达通道切换");
                monitorMap.put("status_code", 11003);
                monitorMap.put("page_cid", PageCidUtils.getPageCid(tMatrixMessage));
                monitorMap.putAll(tMatrixMessage.getMonitorExtras());
                MonitorReporter.getInstance().reportFailure(monitorMap, tMatrixMessage);
                JSONObject jsonObject = responseJson.optJSONObject("msg_body");
                if (jsonObject != null) {
                    // -1 marks a missing key: touch_model_switch is written only when present,
                    // while event_type_switch is written even when it is -1.
                    int defaultSwitch = -1;
                    int modelSwitch = jsonObject.optInt("touch_model_switch", defaultSwitch);
                    if (modelSwitch != defaultSwitch) {
                        TMatrixSpUtils.setTouchModelSwitch(modelSwitch, SecurityHelper.getContext());
                    }
                    TMatrixSpUtils.setEventTypeSwitch(SecurityHelper.getContext(), jsonObject.optInt("event_type_switch", defaultSwitch));
                }
                // The listener lookup needs a non-empty showInfo bizId; code 1 here marks a switch
                // message, code 2 below a closed channel.
                if (tMatrixMessage.showInfo != null && !TMatrixUtils.isEmptyOrNullString(tMatrixMessage.showInfo.bizId)) {
                    TMatrixManager.BizConfig bizConfig = TMatrixManager.getInstance().getBiz(tMatrixMessage.showInfo.bizId);
                    if (bizConfig != null) {
                        if (bizConfig.bizListener != null) {
                            bizConfig.bizListener.reportShowFailed(tMatrixMessage, 1);
                        }
                    }
                }
            } else if (tMatrixMessage.type == 1) {
                int messageTouchModel = tMatrixMessage.getTouchModel();
                // The stored switch is read on every message, so a type 2 message changes how
                // later type 1 messages are filtered.
                int startTouchModel = TMatrixSpUtils.getTouchModelSwitch(SecurityHelper.getContext());
                // -1 表示未配置通道开关；否则消息的触达方式需与已开启的通道有交集
                if (startTouchModel == -1 || (messageTouchModel & startTouchModel) != 0) {
                    dispatcher.messageStore.storeMessage(tMatrixMessage);
                } else {
                    Map<String, Object> monitorMap = new HashMap<>();
                    monitorMap.put("biz", TMatrixUtils.getBizId(tMatrixMessage));
                    monitorMap.put("message_id", tMatrixMessage.messageId);
                    monitorMap.put("failure_status", "触达通道关闭");
                    monitorMap.put("page_cid", PageCidUtils.getPageCid(tMatrixMessage));
                    monitorMap.put("status_code", 11003);
                    monitorMap.putAll(tMatrixMessage.getMonitorExtras());
                    MonitorReporter.getInstance().reportFailure(monitorMap, tMatrixMessage);
                    LogUtils2.infoFormat("msg(%s) 通道关闭， abandon！", tMatrixMessage.messageId);
                    if (tMatrixMessage.showInfo != null && !TMatrixUtils.isEmptyOrNullString(tMatrixMessage.showInfo.bizId)) {
                        TMatrixManager.BizConfig bizConfig = TMatrixManager.getInstance().getBiz(tMatrixMessage.showInfo.bizId);
                        if (bizConfig != null) {
                            if (bizConfig.bizListener != null) {
                                bizConfig.bizListener.reportShowFailed(tMatrixMessage, 2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches JSON errors and any runtime failure in the branches above, including
            // listener callbacks, and reports all of them as a REMOTE parse error.
            MonitorReporter.getInstance().reportParseError("REMOTE");
            LogUtils2.error("data format error");
        }
    }

}
