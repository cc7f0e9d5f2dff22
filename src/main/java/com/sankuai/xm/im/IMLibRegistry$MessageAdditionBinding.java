package com.sankuai.xm.im;

import com.sankuai.xm.im.message.api.MessageAdditionApi;

public final class IMLibRegistry$MessageAdditionBinding extends IMLibRegistry.ConnectedServiceBinding<MessageAdditionApi> {
    @Override
    public final Object create() {
        // The message service answers the addition queries too.
        return IMClient.getMessageService();
    }
}
