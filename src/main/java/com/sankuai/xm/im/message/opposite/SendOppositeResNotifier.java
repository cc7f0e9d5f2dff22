/*
 * Acts as the per-listener action that reports the result of sending group read state. Each
 * listener receives the same status code and the same list instance through onSendOppositeRes.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.util.CollectionUtils;

import java.util.List;

public final class SendOppositeResNotifier implements CollectionUtils.ItemAction<GroupOppositeController.OnGroupOppositeChangeListener> {
    public final List<GroupOppositeController.GroupOppositeInfo> oppositeList;
    /**
     * Passed to listeners unchanged; nothing here interprets it.
     */
    public final int status;

    public SendOppositeResNotifier(int i, List<GroupOppositeController.GroupOppositeInfo> list) {
        this.status = i;
        this.oppositeList = list;
    }

    @Override // com.sankuai.xm.base.util.CollectionUtils.ItemAction
    public final void apply(GroupOppositeController.OnGroupOppositeChangeListener onGroupOppositeChangeListener) {
        d.v("%s::notifySendOppositeRes listener:%s status:%d size:%d", "GroupOppositeController", onGroupOppositeChangeListener, Integer.valueOf(this.status), Integer.valueOf(this.oppositeList.size()));
        onGroupOppositeChangeListener.onSendOppositeRes(this.status, this.oppositeList);
    }
}
