/*
 * Keeps a bounded, time-stamped log of user actions in a deque, with the newest at the head and
 * the oldest dropped past 50. The static handle methods record a resumed activity both as the
 * current page name and as a "resume" action. The three other static methods only forward to
 * handleActivityEvent. getActions reads the log under the same lock that logAction writes with, in
 * either order.
 */
package com.meituan.android.common.metricx.helpers;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * The user's latest actions (pages entered, memory trims ...), newest first, for crash and
 * lag reports.
 */
public final class UserActionsProvider {
    private static final int MAX_ACTIONS = 50;
    private static final UserActionsProvider INSTANCE = new UserActionsProvider();

    private final ArrayDeque<String> actions = new ArrayDeque<>();
    private volatile String currentResumeActivityName = "";

    private UserActionsProvider() {
    }

    public static UserActionsProvider getInstance() {
        return INSTANCE;
    }

    /** Records the activity as the one in front; the runnables posted for a page call this. */
    public static void handleActivityEvent(UserActionsProvider provider, Activity activity) {
        if (provider == null || activity == null) {
            return;
        }
        provider.currentResumeActivityName = activity.getClass().getName();
        provider.logAction("resume " + activity.getClass().getName());
    }

    public static void handleActivity(UserActionsProvider provider, Activity activity) {
        handleActivityEvent(provider, activity);
    }

    public static void dispatchActivityEvent(UserActionsProvider provider, Activity activity) {
        handleActivityEvent(provider, activity);
    }

    public static void processActivityEvent(UserActionsProvider provider, Activity activity) {
        handleActivityEvent(provider, activity);
    }

    public void logAction(String action) {
        // A new SimpleDateFormat on each call, since one instance is not safe to share between
        // threads. The stamp is in the device's default time zone.
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + action;
        synchronized (actions) {
            actions.addFirst(line);
            // Example: with 50 lines held, a new one makes 51 and the oldest is removed, back to
            // 50.
            while (actions.size() > MAX_ACTIONS) {
                actions.removeLast();
            }
        }
    }

    public String getCurrentResumeActivityName() {
        return currentResumeActivityName;
    }

    public String getActions(boolean newestFirst) {
        return getActions(newestFirst, MAX_ACTIONS);
    }

    /** The latest count actions, one a line. */
    public String getActions(boolean newestFirst, int count) {
        StringBuilder sb = new StringBuilder();
        synchronized (actions) {
            // Example: 10 actions held, count 3, newestFirst false: the descending iterator starts
            // at the oldest, skips 7, then appends the 3 newest from older to newer. With
            // newestFirst true, the first 3 from the head are the same actions, newest first.
            Iterator<String> it = newestFirst ? actions.iterator() : actions.descendingIterator();
            if (!newestFirst) {
                int skip = Math.max(0, actions.size() - count);
                while (skip-- > 0 && it.hasNext()) {
                    it.next();
                }
            }
            // A count of zero or less, or an empty log, gives an empty string.
            for (int i = 0; i < count && it.hasNext(); i++) {
                sb.append(it.next()).append('\n');
            }
        }
        return sb.toString();
    }
}
