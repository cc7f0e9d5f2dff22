/*
 * Registers the IM library's message service and message-addition API with the shared service
 * registry, each under its interface class.
 */
package com.sankuai.xm.im;

import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.base.service.Service;

public final class IMLibRegistry extends AbstractServiceRegistry {

    // 仅在 IM 客户端在线时可用的服务绑定
    public static abstract class ConnectedServiceBinding<T extends Service> extends AbstractServiceRegistry.ServiceBinding<T> {
        @Override
        public final boolean isEnabled() {
            // Checked on every call rather than cached, so a binding becomes enabled or disabled
            // as the client goes online or offline.
            IMClient imClient = IMClient.getInstance();
            return imClient.isOnline();
        }
    }

    @Override
    public final void registerServices() {
        register(com.sankuai.xm.im.message.api.MessageService.class, new IMLibRegistry$MessageServiceBinding());
        register(com.sankuai.xm.im.message.api.MessageAdditionApi.class, new IMLibRegistry$MessageAdditionBinding());
    }
}
