package com.sankuai.sailor.baseadapter.commons.api;

import com.sankuai.waimai.machpro.base.MachMap;

/**
 * Posts a named event to the pages that listen for it; registered in the ServiceRegistry.
 */
public interface EventNotifier {
    void notifyEvent(String eventName, MachMap params);
}
