/*
 * Immutable int-valued home event whose equality compares only value, so a new EventFlag(1) equals
 * the shared ONE constant.
 */
package com.sankuai.sailor.homepage.model.bean;

import com.sankuai.sailor.homepage.event.HomeEvent;

public final class EventFlag implements HomeEvent {
    public static final EventFlag ZERO = new EventFlag(0);
    public static final EventFlag ONE = new EventFlag(1);

    public final int value;

    public EventFlag(int val) {
        value = val;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && EventFlag.class == obj.getClass()) {
            return this.value == ((EventFlag) obj).value;
        } else {
            return false;
        }
    }
}
