/*
 * Adapts IMClient.ClientListener to the CollectionUtils.Visitor interface; it holds no state, so
 * one instance can serve repeated visits.
 */
package com.sankuai.xm.im.message;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;

/**
 * Calls onNotify on each visited listener.
 */
public final class IMClientCallbackAdapter implements CollectionUtils.Visitor<IMClient.ClientListener> {
    @Override
    public final void visit(IMClient.ClientListener listener) {
        listener.onNotify();
    }
}
