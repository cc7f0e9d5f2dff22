/*
 * Visitor that passes one fixed list to each SessionChangeListener's onSessionChanged, so every
 * visited listener receives the same list object.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;

import java.util.List;

public final class SessionListConsumer implements CollectionUtils.Visitor<IMClient.SessionChangeListener> {
    public final List items;

    public SessionListConsumer(List items) {
        this.items = items;
    }

    @Override
    public final void visit(IMClient.SessionChangeListener item) {
        item.onSessionChanged(items);
    }
}
