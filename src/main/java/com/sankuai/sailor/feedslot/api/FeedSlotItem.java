/*
 * An immutable value object that holds a slot id, dynamic layout data, an extras map and an action
 * URL. A mutable builder fills these fields, and build copies their current values into a new
 * item. Fields left unset stay null.
 */
package com.sankuai.sailor.feedslot.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicData;

import java.util.HashMap;
import java.util.Map;

public final class FeedSlotItem {
    @Nullable
    public final String slotId;
    @Nullable
    public final DynamicData dynamicData;
    @Nullable
    public final HashMap extras;
    @Nullable
    public final String actionUrl;

    @NonNull
    public static FeedSlotItemBuilder builder() {
        return new FeedSlotItemBuilder();
    }

    /**
     * The builder's fields are read directly. The extras map is kept by reference, so later
     * changes to that map show through getExtras.
     */
    public FeedSlotItem(FeedSlotItemBuilder builder) {
        this.dynamicData = builder.dynamicData;
        this.extras = builder.extras;
        this.slotId = builder.slotId;
        this.actionUrl = builder.actionUrl;
    }

    @Nullable
    public final String getSlotId() {
        return this.slotId;
    }

    @Nullable
    public final Object getDynamicData() {
        // The value is returned typed as Object, so callers must cast it to reach the DynamicData
        // API.
        return this.dynamicData;
    }

    @Nullable
    public final Map<String, Object> getExtras() {
        // The raw HashMap is handed out as Map<String, Object> without any check on its key or
        // value types.
        return this.extras;
    }

    @Nullable
    public final String getActionUrl() {
        return this.actionUrl;
    }

    /**
     * The fields are public, so they can be set directly or through the setters. The setters
     * return nothing, so each one is called as a separate statement rather than chained.
     */
    public static final class FeedSlotItemBuilder {
        public String slotId;
        @Nullable
        public DynamicData dynamicData;
        @Nullable
        public HashMap extras;
        @Nullable
        public String actionUrl;

        @NonNull
        public final FeedSlotItem build() {
            // Each call creates a new item from the builder's values at that moment, so one
            // builder can produce several items.
            return new FeedSlotItem(this);
        }

        @NonNull
        public final void setSlotId(@Nullable String slotId) {
            this.slotId = slotId;
        }

        @NonNull
        public final void setDynamicData(@Nullable DynamicData dynamicData) {
            this.dynamicData = dynamicData;
        }

        @NonNull
        public final void setExtras(@Nullable HashMap extras) {
            this.extras = extras;
        }

        @NonNull
        public final void setActionUrl(@Nullable String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
