package com.meituan.android.raptor.linker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The web points a page sends at once: the trace (page context) they belong to, the points, and
 * the page's global tags.
 */
public class AddWebPointParam {
    public String traceId;
    public List<WebPointInfo> speed;
    public HashMap globalTags;

    public String getTraceId() {
        return traceId;
    }

    public List<WebPointInfo> getSpeed() {
        return speed;
    }

    public HashMap getGlobalTags() {
        return globalTags;
    }

    /** A copy whose point list and tag map are its own, so the caller may change its lists. */
    public AddWebPointParam copy() {
        AddWebPointParam copy = new AddWebPointParam();
        copy.traceId = traceId;
        copy.speed = speed == null ? null : new ArrayList<>(speed);
        copy.globalTags = globalTags == null ? null : new HashMap(globalTags);
        return copy;
    }
}
