package com.sankuai.sailor.baseadapter.commons.eventChain;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The event chains that are running, by their key: EventChain.getOrCreate adds a chain and the
 * chain removes itself when it ends.
 */
public final class EventChainManager {
    public static final ConcurrentHashMap<String, EventChain> eventChainMap = new ConcurrentHashMap<>();

    private EventChainManager() {
    }
}
