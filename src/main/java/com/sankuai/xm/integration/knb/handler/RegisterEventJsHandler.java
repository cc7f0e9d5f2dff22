package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.business.proto.im.JsonConverter;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.ImMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "dxsdk.registerEvent": the pages get the IM client's events of a type, published under
 * "dxsdk.&lt;type&gt;": "connectStatus" (the connection's status as it changes) or
 * "receiveMessage" (the messages received on a channel, args channelId). One registration per
 * event (and channel) serves every page; unregisterEvent ends it.
 */
public class RegisterEventJsHandler extends BaseJsHandler {
    public static final String CONNECT_STATUS = "connectStatus";
    public static final String RECEIVE_MESSAGE = "receiveMessage";

    static final Map<String, Object> REGISTERED = new ConcurrentHashMap<>();

    @Override
    public void exec() {
        String type = jsBean().argsJson.optString("type");
        short channel = JsonConverter.getChannel(jsBean().argsJson);
        if (!CONNECT_STATUS.equals(type) && !RECEIVE_MESSAGE.equals(type)) {
            jsCallbackError(10009, TextUtils.isEmpty(type) ? "type param error" : "not found type:" + type);
            return;
        }
        String key = keyOf(type, channel);
        synchronized (REGISTERED) {
            if (!REGISTERED.containsKey(key)) {
                Object listener = CONNECT_STATUS.equals(type) ? new StatusPublisher() : new MessagePublisher(channel);
                if (listener instanceof StatusPublisher) {
                    IMClient.getInstance().addConnectListener((StatusPublisher) listener);
                } else {
                    IMClient.getInstance().registerMessageListener(channel, (MessagePublisher) listener);
                }
                REGISTERED.put(key, listener);
            }
        }
        jsCallback();
    }

    static String keyOf(String type, short channel) {
        return RECEIVE_MESSAGE.equals(type) ? type + "_" + channel : type;
    }

    static final class StatusPublisher implements IMClient.ConnectListener {
        @Override
        public void onAuthError(int resCode) {
            publish("authError", resCode);
        }

        @Override
        public void onConnected(long uid, String ssid, String clientIp, String addr) {
            publish(ConnectStatus.CONNECTED.name(), 0);
        }

        @Override
        public void onKickedOut(int reason, long uid) {
            publish("kickedOut", reason);
        }

        @Override
        public void onStatusChanged(ConnectStatus status) {
            publish(status == null ? "" : status.name(), 0);
        }

        @Override
        public void onFlagChanged(boolean flag) {
        }

        private void publish(String status, int code) {
            JSONObject data = new JSONObject();
            try {
                data.put("status", status);
                data.put("code", code);
            } catch (JSONException ignored) {
                // published without it
            }
            PublishCenter.getInstance().publish("dxsdk." + CONNECT_STATUS, data);
        }
    }

    static final class MessagePublisher implements IMClient.ReceiveMessageListener {
        private final short channel;

        MessagePublisher(short channel) {
            this.channel = channel;
        }

        @Override
        public void onMessagesReceived(List<ImMessage> messages, boolean isFromHistory) {
            JSONObject data = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                for (ImMessage message : messages) {
                    array.put(GetMessageByUUIDJsHandler.toJson(message));
                }
                data.put("channel", channel);
                data.put("fromHistory", isFromHistory);
                data.put("messages", array);
            } catch (JSONException e) {
                return;
            }
            PublishCenter.getInstance().publish("dxsdk." + RECEIVE_MESSAGE, data);
        }
    }
}
