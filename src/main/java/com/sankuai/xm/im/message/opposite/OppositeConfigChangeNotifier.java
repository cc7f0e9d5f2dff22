/*
 * Used as the per-listener action that tells each group listener the opposite config changed. It
 * holds no state, so one instance can be applied to every listener in turn.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.util.CollectionUtils;

public final class OppositeConfigChangeNotifier implements CollectionUtils.ItemAction<GroupOppositeController.OnGroupOppositeChangeListener> {
    @Override // com.sankuai.xm.base.util.CollectionUtils.ItemAction
    public final void apply(GroupOppositeController.OnGroupOppositeChangeListener onGroupOppositeChangeListener) {
        d.v("%s::notifyOppositeConfigChange listener:%s", "GroupOppositeController", onGroupOppositeChangeListener);
        onGroupOppositeChangeListener.onOppositeConfigChanged();
    }
}
