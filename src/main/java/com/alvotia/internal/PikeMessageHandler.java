/*
 * Serves two callback roles from one object: as a DeferredTask it passes its two fields to
 * JobHost.execute, and as a MessageSink it casts the same fields to KnbPikeManager and PikeClient.
 * onMessageReceived parses each message body as JSON into PikeMessage. It stores the name and
 * version through the manager's storage and calls pushClearDomCache when both are set, the app
 * type is web, and the platform and app lists contain Android and Sailor. When a client is set,
 * each non-null message is then answered with an OutgoingMessage carrying its rrpcId.
 */
package com.alvotia.internal;

import android.text.TextUtils;

import com.dianping.sdk.pike.MessageSink;
import com.dianping.sdk.pike.PikeClient;
import com.dianping.sdk.pike.message.IncomingMessage;
import com.dianping.sdk.pike.message.OutgoingMessage;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.knb.common.JsonUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.pike.KnbPikeManager;
import com.meituan.android.knb.common.pike.PikeMessage;
import com.sankuai.common.utils.CollectionUtils;

import java.util.List;

public final class PikeMessageHandler implements DeferredTask,
        MessageSink {
    /**
     * Both fields are typed Object because each role casts them to different types; a pair built
     * for one role makes the other role's casts throw ClassCastException.
     */
    public final Object manager;
    public final Object replyClient;

    public PikeMessageHandler(Object manager, Object replyClient) {
        super();
        this.manager = manager;
        this.replyClient = replyClient;
    }

    @Override
    public void run() {
        JobHost.execute((JobHost) this.manager, (JobArgument) this.replyClient);
    }

    @Override
    public void onMessageReceived(List modelList) {
        KnbPikeManager knbPikeManager = (KnbPikeManager) this.manager;
        // getClass throws NullPointerException at once if manager is null.
        knbPikeManager.getClass();
        if (CollectionUtils.isEmpty(modelList)) {
            KnbLog.d("knb_common", "KnbPikeManager", "[KnbPike] error:message received is null");
            return;
        }
        KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] onMessageReceived: " + modelList.size());
        for (IncomingMessage pikeMessage : (List<IncomingMessage>) modelList) {
            // Null entries are skipped and get no reply.
            if (pikeMessage == null) continue;
            byte[] arrby = pikeMessage.getContent();
            if (arrby != null && arrby.length != 0) {
                try {
                    // new String(byte[]) decodes the bytes with the platform default charset.
                    String string = new String(arrby);
                    PikeMessage parsedMessage = JsonUtils.getPlainGson()
                            .fromJson(string, PikeMessage.class);
                    if (parsedMessage == null) {
                        KnbLog.d("knb_common", "KnbPikeManager", "[KnbPike] error:parse json failed");
                    } else {
                        String string2 = parsedMessage.name;
                        String string3 = parsedMessage.version;
                        String string4 = parsedMessage.dynamicAppType;
                        boolean bl3 = !CollectionUtils.isEmpty(parsedMessage.platformList) && parsedMessage.platformList.contains("Android");
                        boolean bl4 = !CollectionUtils.isEmpty(parsedMessage.appList) && parsedMessage.appList.contains("Sailor");
                        // A missing name or version, a non-web type, or an Android or Sailor entry
                        // missing from its list rejects the data, but the reply below is still
                        // sent.
                        if (TextUtils.isEmpty(string2) || TextUtils.isEmpty(string3) || !"web".equals(string4) || !bl3 || !bl4) {
                            KnbLog.d("knb_common", "KnbPikeManager", "[KnbPike] error:data is invalid");
                        } else {
                            String string5 = "[KnbPike] save data: " + string2 + " " + string3;
                            KnbLog.i("knb_common", "KnbPikeManager", string5);
                            final d0 cipStorage = knbPikeManager.storage;
                            if (cipStorage != null) {
                                cipStorage.n0(string2, string3);
                            }
                            KnbPikeManager.pushClearDomCache(string2);
                        }
                    }
                } catch (Exception exception) {
                    // Parse and storage failures are logged here and stop neither the reply nor
                    // the later messages.
                    KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] save data error", exception);
                }
            } else {
                KnbLog.d("knb_common", "KnbPikeManager", "[KnbPike] error:data is null");
            }
            // A reply goes out for every non-null message, whether its data was valid, invalid or
            // empty, whenever a client is set.
            PikeClient client = (PikeClient) this.replyClient;
            if (client == null) continue;
            String rrpcId = pikeMessage.getRrpcId();
            final OutgoingMessage outgoingMessage = new OutgoingMessage(rrpcId);
            outgoingMessage.setContent("reply rrpc message!".getBytes());
            KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] sendMessage, rrpcId is: " + rrpcId);
            client.sendOutgoing(outgoingMessage);
        }
    }
}
