/*
 * Orders providers by descending priority: a provider with priority 5 comes before one with 0, and
 * equal priorities compare as 0.
 */
package com.sankuai.sailor.feedslot.core;

import com.sankuai.sailor.feedslot.api.FeedSlotProvider;

import java.util.Comparator;

public final class FeedSlotPriorityComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        FeedSlotProvider p1 = (FeedSlotProvider)a;
        FeedSlotProvider p2 = (FeedSlotProvider)b;
        // The arguments are swapped to sort descending. Integer.compare avoids the overflow that
        // subtracting extreme priorities would cause.
        return Integer.compare((p2).getPriority(), (p1).getPriority());
    }
}
