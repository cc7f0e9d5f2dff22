/*
 * Same shape as OptionalComponent: a final Component that may be null, with empty() building a
 * fresh holder on each call.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.puzzle.Component;

public final class OptionalComponentWrapper {
    @Nullable
    public final Component component;

    public static OptionalComponentWrapper empty() {
        return new OptionalComponentWrapper(null);
    }

    public OptionalComponentWrapper(@Nullable final Component component) {
        this.component = component;
    }
}
