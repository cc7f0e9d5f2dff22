/*
 * Event subscriber for the module-scope "scroll-reset" event. After the base dispatch has run, it
 * asks its owner's pager to reattach. It holds the owning container strongly and does nothing when
 * that container has no pager.
 */
package com.sankuai.litho;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;

public final class ScrollResetEvent extends EventSubscriber {

    public final HorizontalScrollerIndicatorPagerForLitho owner;

    public ScrollResetEvent(HorizontalScrollerIndicatorPagerForLitho owner) {
        super("scroll-reset", EventScope.MODULE, null);
        this.owner = owner;
    }

    @Override
    public final void dispatch(Event2 event, DynamicLayoutController dispatcher) {
        super.dispatch(event, dispatcher);
        if (owner.pager != null) {
            owner.pager.reattach();
        }
    }
}
