/*
 * Process-wide publish/subscribe hub keyed by action name and reached through getInstance.
 * subscribe and unsubscribe change the map under the instance lock. publish copies the action's
 * list under the same lock and then calls each subscriber outside it, so a subscriber may
 * subscribe or unsubscribe during delivery, and the change applies from the next publish.
 */
package com.sankuai.titans.protocol.utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events that native code and web pages publish by name, delivered to each subscriber of the
 * name in the order they subscribed.
 */
public final class PublishCenter {

    private static final PublishCenter INSTANCE = new PublishCenter();

    private final Map<String, List<Subscriber>> subscribers = new HashMap<>();

    public interface Subscriber {
        void onPublish(String action, JSONObject data);
    }

    private PublishCenter() {
    }

    public static PublishCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(String action, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(action);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(action, list);
        }
        // Duplicates are found with equals, so subscribing the same subscriber twice still
        // delivers each event once.
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unsubscribe(String action, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(action);
        if (list != null) {
            list.remove(subscriber);
            // Emptied lists are dropped, so the map holds only actions that have subscribers.
            if (list.isEmpty()) {
                subscribers.remove(action);
            }
        }
    }

    public void publish(String action, JSONObject data) {
        List<Subscriber> targets;
        synchronized (this) {
            List<Subscriber> list = subscribers.get(action);
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (Subscriber subscriber : targets) {
            subscriber.onPublish(action, data);
        }
    }
}
