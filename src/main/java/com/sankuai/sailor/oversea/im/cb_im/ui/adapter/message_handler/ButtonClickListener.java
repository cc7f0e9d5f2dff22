/*
 * Runs the action attached to one custom-card button when it is tapped, choosing the branch by
 * action.type without regard to case. The two URL spellings open action.param.url through the
 * router. "callback" sends the message's SID and id, the button's instanceId, the param's eventRef
 * and the button's extra to IMServerApi.triggerGeneralMsgEvent. It also shows a loading dialog and
 * hands it to a ButtonCallbackObserver, which closes it. Any other type, or a missing action, is
 * logged and ignored.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.video.e0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.oversea.im.api.service.IMServerApi;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.IMCustomCardBean;
import com.sankuai.waimai.foundation.router.RouterUtils;
import com.sankuai.xm.im.message.bean.ChatMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * 按钮点击监听器
 */
public final class ButtonClickListener implements View.OnClickListener {

    private final IMCustomCardBean.ButtonBean buttonBean;
    /**
     * May be null; only the callback branch needs it, and that branch checks it.
     */
    private final SessionMessageEntity message;
    private final CustomCardMessageHandler handler;

    public ButtonClickListener(CustomCardMessageHandler handler,
                               IMCustomCardBean.ButtonBean buttonBean, SessionMessageEntity message) {
        this.handler = handler;
        this.buttonBean = buttonBean;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        String tag = CustomCardMessageHandler.LOG_TAG;
        IMCustomCardBean.ButtonActionBean action = buttonBean.action;
        if (action == null) {
            TunnelLogger.logFormattedWithTag(tag, "handleButtonClick: action is null");
            return;
        }
        // Both "open_url" and "openUrl" are accepted, so "OPEN_URL" and "openurl" also open the
        // link.
        boolean openUrl = "open_url".equalsIgnoreCase(action.type);
        Context context = handler.context;
        if (openUrl || "openUrl".equalsIgnoreCase(action.type)) {
            // 打开链接
            String url = action.param != null ? action.param.url : null;
            // A null param and an empty url are treated alike: the click is logged and nothing is
            // opened.
            if (TextUtils.isEmpty(url)) {
                TunnelLogger.logFormattedWithTag(tag, "handleButtonClick: url is empty");
                return;
            }
            e0.c("handleButtonClick: open_url, url=", url, tag);
            // Router failures are caught and logged so that a bad url does not escape the click
            // handler.
            try {
                RouterUtils.open(context, url);
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable(tag, "handleButtonClick: open url failed", e);
            }
        } else if ("callback".equalsIgnoreCase(action.type)) {
            // 回调服务端事件
            if (message == null || message.getMessage() == null || buttonBean.action == null) {
                // Returns without a log when the entity or its wrapped message is absent.
                return;
            }
            // The wrapped message is cast to ChatMessage to read its SID and id.
            String sid = ((ChatMessage) message.getMessage()).getSID();
            long msgId = ((ChatMessage) message.getMessage()).getMsgId();
            String instanceId = buttonBean.instanceId;
            IMCustomCardBean.ButtonActionParam param = buttonBean.action.param;
            String eventRef = param != null ? param.eventRef : null;
            // eventRef is required; instanceId and extra are passed on even when null.
            if (TextUtils.isEmpty(eventRef)) {
                TunnelLogger.logFormattedWithTag(tag, "triggerButtonCallback: eventRef is empty");
                return;
            }
            TunnelLogger.logTagged(tag,
                    androidx.camera.core.processing.util.b.c(new StringBuilder("triggerButtonCallback: sid=")
                            .append(sid).append(", msgId=").append(msgId), ", buttonInstanceId=", instanceId,
                            ", eventRef=", eventRef));
            // Shown before subscribing so that the observer holds the dialog it must dismiss.
            AlertDialog dialog = LoadingDialogs.show(context);
            // The subscription tag is the handler class's simple name plus the current
            // milliseconds, e.g. "CustomCardMessageHandler123456", so clicks made in different
            // milliseconds get different tags.
            RequestManager.subscribe(RequestManager.createApi(IMServerApi.class)
                            .triggerGeneralMsgEvent(sid, msgId, instanceId, eventRef, buttonBean.extra),
                    new ButtonCallbackObserver(handler, dialog),
                    CustomCardMessageHandler.class.getSimpleName() + System.currentTimeMillis());
        } else {
            TunnelLogger.logFormattedWithTag(tag, "handleButtonClick: unsupported action type=" + action.type);
        }
    }
}
