package com.sankuai.xm.im.message.api;

import com.sankuai.xm.base.service.Service;

/**
 * The IM client's message service, bound by IMLibRegistry while the client is online; the same
 * object answers MessageAdditionApi (ImMsiHandlers casts one to the other).
 */
public interface MessageService extends Service {
}
