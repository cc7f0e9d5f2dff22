package com.sankuai.xm.im.message;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;

/**
 * Calls onNotify on each visited listener. Every visited object must be an
 * IMClient.ClientListener.
 */
public final class IMClientCallbackAdapter implements CollectionUtils.Visitor<IMClient.ClientListener> {
    @Override
    public final void visit(Object obj) {
        IMClient.ClientListener listener = (IMClient.ClientListener) obj;
        listener.onNotify();
    }
}
