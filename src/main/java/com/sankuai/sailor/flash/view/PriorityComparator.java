/*
 * Orders priority items from highest to lowest priority, which sets the measuring order in
 * PriorityLinearLayout.
 */
package com.sankuai.sailor.flash.view;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<PriorityLinearLayout.PriorityItem> {

    @Override
    public int compare(PriorityLinearLayout.PriorityItem o1, PriorityLinearLayout.PriorityItem o2) {
        // For example, priorities 3 and 1 give -2, so the item with 3 sorts first.
        return o2.priority - o1.priority;
    }
}
