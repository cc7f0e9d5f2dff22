/*
 * Publishes message addition changes under the action "dxsdk.msgAddition". The listener is built
 * by ImProtoMessages around the given publisher and added to the MessageAdditionApi service for
 * the channel.
 */
package com.sankuai.xm.im.bridge.publish;

import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;
import com.sankuai.xm.im.bridge.business.proto.im.ImProtoMessages;
import com.sankuai.xm.im.message.api.MessageAdditionApi;

public final class MsgAdditionPublisher extends BridgePublisher<MessageAdditionApi.AdditionChangeListener> {

    public MsgAdditionPublisher(short channelId) {
        super("dxsdk.msgAddition", channelId);

    }

    @Override
    public MessageAdditionApi.AdditionChangeListener newCallback(ProtoResultPublisher publisher) {
        return ImProtoMessages.createMsgAdditionCallback(publisher);
    }

    @Override
    public boolean registerCallback(short channelId, MessageAdditionApi.AdditionChangeListener callback) {
        // Always reports success, so bindEvent marks the publisher registered after its first call
        // and never retries.
        ServiceManager.getService(MessageAdditionApi.class).addListener(channelId, callback);
        return true;
    }
}
