/*
 * Forwards a TrackEvent's fields to Sniffer.smell.
 */
package com.sankuai.mads.internal.tracker;

import com.meituan.android.common.sniffer.Sniffer;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class Tracker {

    @JvmStatic
    public static final void report(@NotNull TrackEvent trackEvent) {
        // Events with an empty name are dropped without calling Sniffer.
        if (trackEvent.getEventName().length() > 0) {
            // No Exception thrown by Sniffer reaches the caller; it is caught and ignored.
            try {
                Sniffer.smell(trackEvent.getSource(), trackEvent.getEventName(), trackEvent.getEventKey(), trackEvent.getExtra(), trackEvent.getLabel());
            } catch (Exception e) {
                //ignore
            }
        }

    }

}
