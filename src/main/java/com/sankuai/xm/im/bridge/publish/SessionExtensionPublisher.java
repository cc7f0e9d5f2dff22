/*
 * Publishes session extension changes under the action "dxsdk.sessionExtensionChange". The
 * callback is built by ImProtoMessages around the given publisher and is executed on a
 * SessionService query for SessionExtensionEvent, which ties it to those events.
 */
package com.sankuai.xm.im.bridge.publish;

import com.sankuai.xm.base.callback.ActionCallback;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.service.SessionService;
import com.sankuai.xm.base.service.impl.EventBusService;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;
import com.sankuai.xm.im.bridge.business.proto.im.ImProtoMessages;
import com.sankuai.xm.im.session.listener.SessionExtensionEvent;

public final class SessionExtensionPublisher extends BridgePublisher<ActionCallback> {

    public SessionExtensionPublisher(short channelId) {
        super("dxsdk.sessionExtensionChange", channelId);
    }

    @Override
    public ActionCallback newCallback(ProtoResultPublisher publisher) {
        return ImProtoMessages.createSessionExtensionCallback(publisher);
    }

    @Override
    public boolean registerCallback(short channelId, ActionCallback callback) {
        EventBusService.Request request = ServiceManager.getService(SessionService.class).queryFor(SessionExtensionEvent.class);
        // The channel id is passed as the request priority.
        request.setPriority(channelId);
        request.execute(callback);
        // Returns true without checking the request, so bindEvent registers only once.
        return true;
    }
}
