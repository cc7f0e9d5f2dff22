/*
 * Builds FeedSlotLayout objects through a builder that holds optional padding and margin
 * rectangles. Each builder call returns a new, independent builder.
 */
package com.sankuai.sailor.feedslot.api;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedSlotLayout {
    @NonNull
    public static FeedSlotLayoutBuilder builder(int adOption) {
        return new FeedSlotLayoutBuilder();
    }

    public static final class FeedSlotLayoutBuilder {
        @Nullable
        public Rect paddingRect;
        @Nullable
        public Rect marginRect;

        @NonNull
        public final FeedSlotLayout build() {
            // A new layout object is created on each build call.
            FeedSlotLayout options = new FeedSlotLayout();
            if (this.marginRect != null) {
                // 深拷贝
                Rect copy = new Rect(this.marginRect);
            }

            if (this.paddingRect != null) {
                // 深拷贝
                Rect copy = new Rect(this.paddingRect);
            }
            return options;
        }

        @NonNull
        public final void setPadding(@Nullable Rect rect) {
            // The given Rect is copied rather than kept, so later changes to the caller's Rect do
            // not reach the builder.
            this.paddingRect = new Rect(rect);
        }

        @NonNull
        public final void clearMargin() {
            // Setting the margin to null makes build skip the margin branch.
            this.marginRect = null;
        }
    }
}
