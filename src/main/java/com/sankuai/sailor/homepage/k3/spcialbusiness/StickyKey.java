/*
 * Pairs a card id with its JSON payload for a sticky card. Equality requires both fields to match,
 * and JSONObject does not override equals, so data matches only when both keys hold the same
 * instance.
 */
package com.sankuai.sailor.homepage.k3.spcialbusiness;

import java.util.Objects;

import org.json.JSONObject;

public final class StickyKey {
    public final String key;
    public final JSONObject data;

    public StickyKey(String key, JSONObject data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        StickyKey that = (StickyKey) obj;
        return Objects.equals(this.key, that.key) && Objects.equals(this.data, that.data);
    }
}
