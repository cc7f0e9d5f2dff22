/*
 * Subscriber whose dispatch first calls onEvent and then the base handler run; with the name-only
 * constructor the base has no handlers, so only onEvent acts.
 */
package com.meituan.android.dynamiclayout.controller.event;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

public abstract class ActionSubscriber extends EventSubscriber {

    public ActionSubscriber(String name) {
        super(name);
    }

    @Override
    public final void dispatch(Event2 event, DynamicLayoutController controller) {
        onEvent(event);
        super.dispatch(event, controller);
    }

    public abstract void onEvent(Event2 event);
}
