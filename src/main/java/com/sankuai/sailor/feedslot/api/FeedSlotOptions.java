/*
 * Immutable options for a slot, built from a mutable builder. The options carry the listener
 * chosen on the builder and an extras map. That map is always empty and immutable, so putting into
 * it throws UnsupportedOperationException.
 */
package com.sankuai.sailor.feedslot.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

public final class FeedSlotOptions {
    @Nullable
    public final FeedSlotListener listener;
    @NonNull
    public final Map<String, Object> extras;

    @NonNull
    public static FeedSlotOptionsBuilder builder() {
        return new FeedSlotOptionsBuilder();
    }

    /**
     * The builder's listener is copied by reference. Extras are set to the shared empty map no
     * matter what the builder holds.
     */
    public FeedSlotOptions(FeedSlotOptionsBuilder builder) {
        String slotId = builder.slotId;
        this.listener = builder.listener;
        this.extras = Collections.emptyMap();
    }

    @Nullable
    public final FeedSlotListener getListener() {
        return this.listener;
    }

    public static final class FeedSlotOptionsBuilder {
        @Nullable
        public String slotId;
        @Nullable
        public FeedSlotListener listener;

        @NonNull
        public final FeedSlotOptions build() {
            return new FeedSlotOptions(this);
        }

        @NonNull
        public final void resetSlotId() {
            // This overwrites any slotId set earlier with one fixed value.
            this.slotId = "sailor_home_ad_px";
        }

        @NonNull
        public final void setListener(@Nullable FeedSlotListener listener) {
            // Passing null is allowed, and getListener then returns null.
            this.listener = listener;
        }
    }
}
