package com.sankuai.xm.im;

import com.sankuai.xm.im.message.api.MessageService;

public final class IMLibRegistry$MessageServiceBinding extends IMLibRegistry.ConnectedServiceBinding<MessageService> {
    @Override
    public final Object create() {
        // The client's one message service, the same object the addition binding gives.
        return IMClient.getMessageService();
    }
}
