/*
 * Immutable pairing of a Component with a JSONObject, where two pairs count as equal when both
 * parts are equal.
 */
package com.sankuai.sailor.homepage.k3.model;

import com.sankuai.sailor.flash.puzzle.Component;

import java.util.Objects;

import org.json.JSONObject;

public final class ComponentJsonPair {
    public final Component component;
    public final JSONObject json;

    public ComponentJsonPair(final Component component, final JSONObject json) {
        this.component = component;
        this.json = json;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Requires an exact class match rather than instanceof. Objects.equals lets a null field
        // on both sides compare as equal.
        if (obj != null && ComponentJsonPair.class == obj.getClass()) {
            final ComponentJsonPair that = (ComponentJsonPair) obj;
            return Objects.equals(this.component, that.component) && Objects.equals(this.json, that.json);
        } else {
            return false;
        }
    }
}
