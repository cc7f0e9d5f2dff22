/*
 * Lets code wait for named launch events. A listener registered before its event is recorded is
 * stored per event name, and recordEvent posts a task for each stored listener to the main looper.
 * A listener registered after the event gets its task posted at once. Both methods read and write
 * happenedEvents and pendingListeners under the instance lock, so a registration can't fall
 * between the check and the record.
 */
package com.sankuai.sailor.infra.launcher.event;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class LaunchEventProcessor {

    private static final String TAG = "LaunchEventProcessor";

    public static LaunchEventProcessor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {

        public static final LaunchEventProcessor INSTANCE = new LaunchEventProcessor();
    }

    /**
     * Names of the events recorded so far. Nothing in this class removes entries, so an event
     * counts as happened from then on.
     */
    public final HashSet<String> happenedEvents = new HashSet<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final HashMap<String, List<LaunchEventListener>> pendingListeners = new HashMap<>();

    @MainThread
    public void runWhenEvent(String event, LaunchEventListener listener) {
        synchronized (this) {
            if (isHappenedEvent(event)) {
                TunnelLogger.logRawTagged(TAG, "event " + event + " has happened, exec right now");
                // Posting at the front of the queue runs the task before anything already waiting
                // on the main looper.
                mainHandler.postAtFrontOfQueue(new ImmediateEventTask(listener));
            } else {
                TunnelLogger.logRawTagged(TAG,"event " + event + " hasn't happened, exec later");
                // The first listener for an event creates that event's list. Later listeners are
                // appended to the same list.
                List<LaunchEventListener> list = pendingListeners.containsKey(event) ? pendingListeners.get(event) : null;
                list = list != null ? list : new ArrayList<>();
                list.add(listener);
                pendingListeners.put(event, list);
            }
        }
    }

    @MainThread
    public synchronized void recordEvent(String event) {
        TunnelLogger.logRawTagged(TAG, "record event: " + event);
        happenedEvents.add(event);
        List<LaunchEventListener> list = pendingListeners.get(event);
        if (list != null) {
            for (LaunchEventListener listener : list) {
                // Each task jumps to the front of the queue, so listeners added A then B run B
                // first.
                mainHandler.postAtFrontOfQueue(new EventDispatchTask(listener));
            }
        }
    }

    private boolean isHappenedEvent(String event) {
        synchronized (this) {
            return happenedEvents.contains(event);
        }
    }


}
