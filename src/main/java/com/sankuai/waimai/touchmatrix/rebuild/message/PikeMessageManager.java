/*
 * Wraps a business's Pike client, kept in a map keyed by bizId. registerPush creates a PikeClient
 * or reuses an existing one, attaches a PikeMessageListener and starts it; unregisterPush stops
 * that client. Both methods hand their work to PikeServiceManager's executor. Incoming pushes flow
 * to SharkPushReceiver, and stored or queried messages go through this manager's own MessageStore.
 * Stopped clients stay in the map, so a later registerPush starts the same client again.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.sdk.pike.ClientConfig;
import com.dianping.sdk.pike.PikeClient;
import com.dianping.sdk.pike.PikeCoreConfig;
import com.dianping.sdk.pike.service.PikeServiceManager;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.event.BizEvent;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PIKE消息管理实现
 */
public final class PikeMessageManager {
    public final ConcurrentHashMap<String, PikeClient> pikeClients = new ConcurrentHashMap<>();
    public final String bizId; //pike体系中的业务
    public final String appKey;
    public final MessageStore messageStore; //消息存储
    public final SharkPushReceiver messageReceiver;


    public PikeMessageManager(final String bizName) {
        // bizId is the same for every instance whatever bizName is passed; bizName only becomes
        // the appKey in the client config.
        bizId = "pike-sailor-infra-inbox";

        appKey = bizName;
        messageStore = new MessageStore();
        messageReceiver = new SharkPushReceiver(this);

    }

    /**
     * 根据事件查询消息
     */
    @WorkerThread
    public List<TMatrixMessage> queryMessages(final BizEvent event) {
        return messageStore.queryMessages(event);
    }

    public void storeMessage(final TMatrixMessage tMatrixMessage) {
        messageStore.storeMessage(tMatrixMessage);
    }

    /**
     * 注册实时PIKE消息推送
     */
    public synchronized void registerPush() {
        try {
            // If a client already exists, a stop task is submitted before the start task below.
            if (pikeClients.containsKey(bizId)) {
                unregisterPush();
            }
            PikeServiceManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // An empty bizId makes registration a no-op.
                    if (TextUtils.isEmpty(bizId)) {
                        return;
                    }

                    final PikeClient client;
                    if (pikeClients.containsKey(bizId)) {
                        client = pikeClients.get(bizId);
                    } else {
                        Application application = NVGlobal.h();
                        ClientConfig.Builder builder = new ClientConfig.Builder();
                        builder.bizId(bizId);
                        // Uses PikeCoreConfig's value when no appKey was given.
                        if (!TextUtils.isEmpty(appKey)) {
                            builder.a(appKey);
                        } else {
                            builder.a(PikeCoreConfig.o());
                        }

                        client = PikeClient.create(application, builder.build());

                        pikeClients.put(bizId, client);
                    }
                    // A new listener is attached on each registration, including when the client
                    // is reused.
                    client.setPushSink(new PikeMessageListener(PikeMessageManager.this, bizId));
                    client.start();
                }
            });

        } catch (Exception e) {
            LogUtils2.debug(" TMatrixMessageManagerByPike registerPush, exception:" + e.getMessage());
        }
    }

    /**
     * 反注册实时PIKE消息推送
     */
    public synchronized void unregisterPush() {
        // Checks for the client inside the task, so there is nothing to stop if it was never
        // created. The client is stopped but left in pikeClients, so registerPush can reuse it.
        final String bzId = bizId;
        LogUtils2.debug("unregisterPush start, bzId:" + bzId);
        PikeServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(bzId)) {
                    return;
                }
                if (pikeClients.containsKey(bzId)) {
                    PikeClient client = pikeClients.get(bzId);
                    client.stop();
                    LogUtils2.info("TMatrixMessageManagerByPike unregisterPush complete, bzId:" + bzId);
                }

            }
        });
    }

}
