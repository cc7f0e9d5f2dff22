/*
 * Orders events by ascending getTime, using Long.compare so a large timestamp difference cannot
 * overflow the way a subtraction could.
 */
package com.sankuai.waimai.alita.core.event.autorunner;

import com.sankuai.waimai.alita.core.event.AlitaEvent;

import java.util.Comparator;

public final class EventTimeComparator implements Comparator<AlitaEvent> {
    @Override
    public int compare(AlitaEvent o1, AlitaEvent o2) {
        return Long.compare(o1.getTime(), o2.getTime());
    }
}
