/*
 * Named subscriber with a scope and an optional list of element models. dispatch runs each
 * ConditionalEventHandler among them. Equality by name and scope lets dispatcher lists skip
 * duplicates and remove equal entries.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.viewmodel.ConditionalEventHandler;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;

import java.util.ArrayList;

public class EventSubscriber {

    public final String name;
    public final EventScope scope;
    public final ArrayList<ElementModel> handlers;

    public EventSubscriber(String name) {
        // Defaults to MODULE scope and no handlers, so the base dispatch does nothing.
        this(name, EventScope.MODULE, null);
    }

    public EventSubscriber(String name, EventScope scope, ArrayList<ElementModel> handlers) {
        this.name = name;
        this.scope = scope;
        this.handlers = handlers;
    }

    public final String getName() {
        return name;
    }

    public final EventScope getScope() {
        return this.scope;
    }

    public void dispatch(Event2 event, DynamicLayoutController controller) {
        if (handlers != null) {
            for (ElementModel element : handlers) {
                if (element instanceof ConditionalEventHandler) {
                    ConditionalEventHandler handler = (ConditionalEventHandler) element;
                    // A new hook is set before each handler runs, so after the loop the event
                    // carries the last handler's hook.
                    event.setHook(new EventHookImpl(handler, event, controller));
                    handler.runIfConditionMet(event, controller);
                }
            }
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // When either scope is null, equality falls back to identity.
        if (obj instanceof EventSubscriber && ((EventSubscriber) obj).scope != null && this.scope != null) {
            EventSubscriber other = (EventSubscriber) obj;
            // Scopes compare by enum name, so two MODULE subscribers named "NavigateTo" are equal.
            return TextUtils.equals(this.name, other.name) && TextUtils.equals(this.scope.name(), other.scope.name());
        }
        return super.equals(obj);
    }
}
