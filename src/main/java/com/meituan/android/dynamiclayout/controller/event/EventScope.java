/*
 * Event scope levels ordered by rank: GLOBAL 0, PAGE 1, MODULE 2 and UNDEFINED the maximum int.
 * Comparisons use rank only and return false for null.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.text.TextUtils;

public enum EventScope {
    GLOBAL(0),
    PAGE(1),
    MODULE(2),
    UNDEFINED(Integer.MAX_VALUE),
    ;

    public final int rank;

    EventScope(int rank) {
        this.rank = rank;
    }

    public static EventScope fromString(String name) {
        // Matching is exact and lowercase; null or any other string gives UNDEFINED.
        if (TextUtils.equals(name, "global")) {
            return GLOBAL;
        }
        if (TextUtils.equals(name, "page")) {
            return PAGE;
        }
        if (TextUtils.equals(name, "module")) {
            return MODULE;
        }
        return UNDEFINED;
    }

    public boolean isWiderThan(EventScope other) {
        if (other == null) {
            return false;
        }
        // True when this rank is higher; for example, MODULE.isWiderThan(PAGE) is true because 1 <
        // 2.
        return other.rank < this.rank;
    }

    public boolean isNarrowerOrEqual(EventScope other) {
        if (other == null) {
            return false;
        }
        return other.rank >= this.rank;
    }
}
