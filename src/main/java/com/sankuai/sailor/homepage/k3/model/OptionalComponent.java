/*
 * Immutable holder for a Component that may be null. empty() makes a new instance on each call, so
 * test component for null rather than comparing holders.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.puzzle.Component;

public final class OptionalComponent {
    @Nullable
    public final Component component;

    public static OptionalComponent empty() {
        return new OptionalComponent(null);
    }

    public OptionalComponent(@Nullable final Component component) {
        this.component = component;
    }
}
