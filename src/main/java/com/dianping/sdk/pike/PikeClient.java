/*
 * A Pike client that turns public send and subscribe calls into tasks posted through the base
 * client, and routes incoming messages to sinks. Each request first passes checkReady and simple
 * argument checks, and fails through the callback with a negative code when an argument check
 * fails. The work itself runs later in ModeTask, AliasSendTask or TopicSubscribeTask. Received and
 * push message lists are wrapped in a MessageDispatchTask. It runs on the config's executor when
 * one is set, otherwise on PikeServiceManager.
 */
package com.dianping.sdk.pike;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.sdk.pike.service.PikeConnectionService;
import com.meituan.msi.pike.MsiPikeCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PikeClient extends PikeBaseClient implements com.dianping.sdk.pike.service.PikeMessageListener {
    public MessageSink receiveSink;
    public MessageSink pushSink;
    public int mode;

    /**
     * Returns null for a null context instead of throwing, so callers must check the result.
     */
    public static PikeClient create(Context context, ClientConfig clientConfig) {
        if (context != null) {
            PikeClient client = new PikeClient(context, clientConfig);
            client.mode = 0;
            return client;
        }
        return null;
    }

    public PikeClient(Context context, ClientConfig clientConfig) {
        super(context, clientConfig);
    }

    public final void sendOutgoing(com.dianping.sdk.pike.message.OutgoingMessage message) {
        // Unlike the other requests, no callback is given to checkReady or postTask.
        if (!checkReady(null)) {
            return;
        }
        postTask(new ModeTask(this, message), null);
    }

    public final void sendMessage(com.dianping.sdk.pike.message.AliasedMessage message, MsiPikeCallback callback) {
        if (!checkReady(callback)) {
            return;
        }
        // TextUtils.isEmpty covers both null and "", so either one fails with code -32 before any
        // task is queued.
        if (TextUtils.isEmpty(message.getAlias())) {
            PikeBaseClient.notifyFailure(callback, -32, "you should set an alias to send.");
        } else {
            postTask(new AliasSendTask(this, message, callback), callback);
        }
    }

    public final void subscribeTopic(MsiPikeCallback callback, String str) {
        // Wraps the single topic in a mutable list, the form that TopicSubscribeTask puts into a
        // multi-topic packet.
        ArrayList topics = new ArrayList(Arrays.asList(str));
        if (checkReady(callback)) {
            if (topics.isEmpty()) {
                PikeBaseClient.notifyFailure(callback, -82, "topic is empty.");
            } else {
                postTask(new TopicSubscribeTask(this, topics, callback), callback);
            }
        }
    }

    @Override
    public final void removeTopicListener(String topic) {
        // Copying the field to a local means the null check and the call see the same reference.
        PikeConnectionService connectionService = this.connectionService;
        if (connectionService != null) {
            connectionService.getTopicManager().removeListener(this, topic);
        }
    }

    @Override
    public final void addTopicListener(String topic) {
        PikeConnectionService connectionService = this.connectionService;
        if (connectionService == null) {
            return;
        }
        connectionService.getTopicManager().addListener(this, topic);
    }

    public final void setReceiveSink(MessageSink sink) {
        receiveSink = sink;
    }

    public final void setPushSink(MessageSink sink) {
        pushSink = sink;
    }

    @Override
    public final void onMessageReceived(List<com.dianping.sdk.pike.message.IncomingMessage> messages) {
        MessageSink messageSink = this.receiveSink;
        // The sink is read when the batch arrives, so a sink set later applies only to later
        // batches.
        MessageDispatchTask runnable = new MessageDispatchTask(this, messageSink, messages);
        if (this.config.getExecutor() != null) {
            this.config.getExecutor().execute(runnable);
        } else {
            com.dianping.sdk.pike.service.PikeServiceManager.getInstance().execute(runnable);
        }
    }

    @Override
    public final void onPushMessageReceived(List<com.dianping.sdk.pike.message.IncomingMessage> list) {
        MessageSink messageSink = this.pushSink;
        // Same dispatch as onMessageReceived, but through pushSink.
        MessageDispatchTask runnable = new MessageDispatchTask(this, messageSink, list);
        if (this.config.getExecutor() != null) {
            this.config.getExecutor().execute(runnable);
        } else {
            com.dianping.sdk.pike.service.PikeServiceManager.getInstance().execute(runnable);
        }
    }
}
