package com.sankuai.xm.im.bridge.handler;

import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;

/**
 * A bridge handler that publishes results itself: BridgeHandler.create gives it the publisher
 * and the id of the IM event it answers.
 */
public interface BridgeHandlerAware {
    void setPublishCallback(ProtoResultPublisher publishCallback);

    void setEventId(String eventId);
}
