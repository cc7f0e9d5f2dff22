/*
 * Publishes special-tag changes under the action "dxsdk.specialTagChange". Each callback is a
 * SessionTagPublisher around the given publisher, and it is registered with ChatPresentService for
 * the channel.
 */
package com.sankuai.xm.im.bridge.publish;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;
import com.sankuai.xm.imextra.service.chatpresent.ChatPresentService;

public final class SpecialTagPublisher extends BridgePublisher<ChatPresentService.PresentListener> {
    public SpecialTagPublisher(short channelId) {
        super("dxsdk.specialTagChange", channelId);
    }

    @Override
    public ChatPresentService.PresentListener newCallback(ProtoResultPublisher publisher) {
        // Returns a new listener on every call. BridgePublisher keeps one listener for broadcasts,
        // but each wrapCallback call gets its own.
        return new SessionTagPublisher(publisher);
    }

    @Override
    public boolean registerCallback(short channelId, ChatPresentService.PresentListener callback) {
        boolean registerSuccess = false;
        ChatPresentService chatPresentService = ServiceManager.getService(ChatPresentService.class);
        // This is the only registration here that can fail. Without ChatPresentService it returns
        // false, so bindEvent leaves registered false and tries again on the next bind.
        if (chatPresentService != null) {
            chatPresentService.addPresentListener(channelId, callback);
            registerSuccess = true;
        } else {
            d.z("SessionTagPublisher::SessionPresentService is not available.");
        }
        return registerSuccess;
    }
}
