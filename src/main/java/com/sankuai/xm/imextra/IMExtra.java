/*
 * Registers a ChatPresentCreator for ChatPresentService when the registry asks for its services.
 */
package com.sankuai.xm.imextra;

import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.imextra.service.chatpresent.ChatPresentService;

/**
 * IMExtra 模块的服务注册
 */
public class IMExtra extends AbstractServiceRegistry {
    @Override
    public final void registerServices() {
        register(ChatPresentService.class, new ChatPresentCreator());
    }
}
