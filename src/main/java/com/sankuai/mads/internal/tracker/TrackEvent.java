/*
 * Immutable description of one tracking event: a required name plus optional key, extra and label,
 * with source fixed to mads for every instance. Tracker.report passes these fields to Sniffer.
 */
package com.sankuai.mads.internal.tracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrackEvent {

    @NotNull
    public final String source;

    @Nullable
    public final String extra;

    @Nullable
    public final String label;

    @NotNull
    public final String eventName;

    @Nullable
    public final String eventKey;

    /**
     * eventName should be non-empty, because Tracker.report drops events whose name is empty.
     */
    public TrackEvent(@NotNull String eventName, @Nullable String eventKey, @Nullable String extra, @Nullable String label) {
        this.source = "mads";
        this.eventName = eventName;
        this.eventKey = eventKey;
        this.extra = extra;
        this.label = label;
    }

    @NotNull
    public final String getSource() {
        return source;
    }

    @Nullable
    public final String getExtra() {
        return extra;
    }

    @Nullable
    public final String getLabel() {
        return label;
    }

    @NotNull
    public final String getEventName() {
        return eventName;
    }

    @Nullable
    public final String getEventKey() {
        return eventKey;
    }
}
