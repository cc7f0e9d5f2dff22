/*
 * Keeps each topic's listeners in a concurrent map of copy-on-write lists, so adds, removes and
 * reads may come from different threads. getListeners hands back a copy, letting callers loop over
 * it while the stored list changes.
 */
package com.dianping.sdk.pike.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of each topic; a message of a topic goes to every listener of it.
 */
public final class TopicManager {
    private final Map<String, List<PikeMessageListener>> listeners = new ConcurrentHashMap<>();

    public final void addListener(PikeMessageListener listener, String topic) {
        if (listener == null || topic == null) {
            return;
        }
        List<PikeMessageListener> topicListeners = listeners.computeIfAbsent(topic, key -> new CopyOnWriteArrayList<>());
        // A listener already on the topic is not added again, so it gets each message of that
        // topic once.
        if (!topicListeners.contains(listener)) {
            topicListeners.add(listener);
        }
    }

    public final void removeListener(PikeMessageListener listener, String topic) {
        // No null is ever stored by addListener, so a null listener removes nothing.
        if (topic == null) {
            return;
        }
        List<PikeMessageListener> topicListeners = listeners.get(topic);
        if (topicListeners != null) {
            topicListeners.remove(listener);
        }
    }

    public final List<PikeMessageListener> getListeners(String topic) {
        List<PikeMessageListener> topicListeners = topic == null ? null : listeners.get(topic);
        // A null topic or one never added gives a new empty list rather than null; a topic whose
        // listeners were all removed keeps its empty entry.
        return topicListeners == null ? new ArrayList<>() : new ArrayList<>(topicListeners);
    }
}
