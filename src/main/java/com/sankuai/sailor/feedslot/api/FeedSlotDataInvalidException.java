/*
 * An unchecked exception for invalid slot data. It keeps its message in its own field, so
 * getErrorMessage returns the same text as getMessage, and its extras map is always empty and
 * immutable.
 */
package com.sankuai.sailor.feedslot.api;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public class FeedSlotDataInvalidException extends RuntimeException {
    @NonNull
    public final Map<String, Object> extras;
    @NonNull
    public final String message;

    public FeedSlotDataInvalidException(@NonNull String message) {
        super(message);
        this.message = message;
        this.extras = Collections.emptyMap();
    }

    @NonNull
    public final Map<String, Object> getExtras() {
        return this.extras;
    }

    @NonNull
    public final String getErrorMessage() {
        return this.message;
    }
}
