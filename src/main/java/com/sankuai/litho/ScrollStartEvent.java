/*
 * Event subscriber for the module-scope "scroll-start" event. After the base dispatch has run, it
 * restarts automatic looping on its owner's pager. It holds the owning container strongly and
 * skips the call when that container has no pager.
 */
package com.sankuai.litho;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;

public final class ScrollStartEvent extends EventSubscriber {

    public final HorizontalScrollerIndicatorPagerForLitho owner;

    public ScrollStartEvent(HorizontalScrollerIndicatorPagerForLitho owner) {
        super("scroll-start", EventScope.MODULE, null);
        this.owner = owner;
    }

    @Override
    public final void dispatch(Event2 event, DynamicLayoutController dispatcher) {
        super.dispatch(event, dispatcher);
        if (owner.pager != null) {
            owner.pager.startAutoLoop();
        }
    }
}
