/*
 * Hook attached to an event for one conditional handler; resolve looks up the handler's attribute
 * named by rawValue and evaluates it against the controller's data and the event's data.
 */
package com.meituan.android.dynamiclayout.controller.event;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.VariableUtil;
import com.meituan.android.dynamiclayout.viewmodel.ConditionalEventHandler;

public final class EventHookImpl implements Event2.Hook {
    public final ConditionalEventHandler model;
    public final Event2 event;
    public final DynamicLayoutController controller;

    public EventHookImpl(ConditionalEventHandler model, Event2 event, DynamicLayoutController controller) {
        this.model = model;
        this.event = event;
        this.controller = controller;
    }

    public String resolve(String rawValue) {
        // Without a root model the raw value is returned unchanged; controller must be non-null
        // because it is dereferenced first.
        if (controller.getRootModel() == null) {
            return rawValue;
        }
        String extra = model.getAttribute(rawValue);
        return VariableUtil.evaluateStringWithExtra(extra, controller.getData(), event.getData(), controller);
    }
}
