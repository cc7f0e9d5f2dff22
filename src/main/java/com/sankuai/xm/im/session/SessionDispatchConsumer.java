package com.sankuai.xm.im.session;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;

import java.util.List;

/**
 * Hands the same list to each SessionListener; every listener sees one shared instance.
 */
public final class SessionDispatchConsumer implements CollectionUtils.Visitor<IMClient.SessionListener> {
    public final List items;

    public SessionDispatchConsumer(List items) {
        this.items = items;
    }

    @Override
    public final void visit(IMClient.SessionListener item) {
        item.onSessionsChanged(items);
    }
}
