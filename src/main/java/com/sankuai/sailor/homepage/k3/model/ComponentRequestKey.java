/*
 * Value key for one request, made of the Component the request is for and a request event code.
 * equals and hashCode cover the same two fields, so the key works in hash-based maps and sets.
 */
package com.sankuai.sailor.homepage.k3.model;

import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;

import java.util.Objects;

public final class ComponentRequestKey {
    public final Component component;
    @RequestEvent
    public final int requestEvent;

    public ComponentRequestKey(final Component component, @RequestEvent final int requestEvent) {
        this.component = component;
        this.requestEvent = requestEvent;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj != null && ComponentRequestKey.class == obj.getClass()) {
            final ComponentRequestKey that = (ComponentRequestKey) obj;
            // The int is compared first as a cheap check. For example, the same component with
            // events 1 and 2 gives two unequal keys with different hashes.
            return this.requestEvent == that.requestEvent &&
                    Objects.equals(this.component, that.component);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.component, this.requestEvent);
    }
}
