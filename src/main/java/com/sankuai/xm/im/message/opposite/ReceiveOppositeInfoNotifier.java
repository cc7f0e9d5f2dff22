/*
 * Acts as the per-listener action that delivers one batch of received group read-state info to
 * each listener. The same list instance goes to every listener.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.util.CollectionUtils;

import java.util.List;

public final class ReceiveOppositeInfoNotifier implements CollectionUtils.ItemAction<GroupOppositeController.OnGroupOppositeChangeListener> {
    /**
     * Must not be null, because apply calls size() on it before delivering.
     */
    public final List<GroupOppositeController.GroupOppositeInfo> oppositeInfos;

    public ReceiveOppositeInfoNotifier(List<GroupOppositeController.GroupOppositeInfo> list) {
        this.oppositeInfos = list;
    }

    @Override // com.sankuai.xm.base.util.CollectionUtils.ItemAction
    public final void apply(GroupOppositeController.OnGroupOppositeChangeListener onGroupOppositeChangeListener) {
        d.v("%s::notifyReceiveOppositeInfo  listener:%s size:%d", "GroupOppositeController", onGroupOppositeChangeListener, Integer.valueOf(this.oppositeInfos.size()));
        // Every listener gets this exact list, so a change one listener makes is seen by the
        // listeners after it.
        onGroupOppositeChangeListener.onReceiveOppositeInfo(this.oppositeInfos);
    }
}
