/*
 * Per-controller dispatcher that keeps subscribers in a map from action name to list and hands
 * each event to those whose scope passes the event's current scope. It forwards PAGE- and
 * GLOBAL-origin events to a parent group. It joins GlobalEventDispatcher on construction unless
 * global events are disabled, and it holds the controller only weakly. Registration methods and
 * handle are synchronized, and the map is created on first use.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.ThreadUtils;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventDispatcher implements EventListener2 {

    /**
     * Weak so the dispatcher does not keep the controller alive; once the controller is collected,
     * subscribers receive null.
     */
    public final WeakReference<DynamicLayoutController> controllerRef;
    public volatile ConcurrentHashMap<String, List<EventSubscriber>> listenersByAction;
    public GroupEventDispatcher parent;

    public void process(Event2 event) {
        dispatchSync(event);
    }

    // 只交给接受该事件的 EventSDKListener 处理，命中即返回 true
    public boolean handleByDelegate(Event2 event) {
        // Origins of rank up to MODULE pass, that is GLOBAL, PAGE and MODULE; UNDEFINED origins
        // are never delegated.
        if (event.getOriginScope().isNarrowerOrEqual(EventScope.MODULE)) {
            event.setListener(this);
            String action = event.getAction();
            if (action != null) {
                Map<String, List<EventSubscriber>> eventMap = getListenerMap();
                String actionIdentifier = event.getAction();
                List<EventSubscriber> listeners = eventMap.get(actionIdentifier);
                if (listeners != null && listeners.size() > 0) {
                    // Only EventSDKListener subscribers are considered, and the first one that
                    // passes the scope check and accepts the event handles it alone.
                    for (EventSubscriber subscriber : listeners) {
                        if (subscriber instanceof EventSDKListener && subscriber != null && subscriber.getScope() != null && subscriber.getScope().isNarrowerOrEqual(event.getScope())) {
                            WeakReference<DynamicLayoutController> ref = controllerRef;
                            DynamicLayoutController controller = ref != null ? ref.get() : null;
                            if (((EventSDKListener) subscriber).accepts(event)) {
                                subscriber.dispatch(event, controller);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public EventDispatcher(DynamicLayoutController controller) {
        controllerRef = new WeakReference<>(controller);
        if (!DynamicLayoutConfig.isGlobalEventDisabled()) {
            this.attach(GlobalEventDispatcher.getInstance());
        }
    }

    public static void dispatchFromTask(EventDispatcher dispatcher, Event2 event) {
        dispatcher.process(event);
    }

    /**
     * Lists are keyed by subscriber name; a subscriber equal to one already listed (same name and
     * scope) is not added twice.
     */
    public static void addToMap(@NonNull Map<String, List<EventSubscriber>> map, EventSubscriber subscriber) {
        List<EventSubscriber> list = map.get(subscriber.getName());
        if (list == null) {
            list = new ArrayList<>();
            map.put(subscriber.getName(), list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public static void removeFromMap(@NonNull Map<String, List<EventSubscriber>> map, EventSubscriber subscriber) {
        List<EventSubscriber> list = map.get(subscriber.getName());
        if (list != null) {
            list.remove(subscriber);
            // Empty lists are dropped, so a name with no subscribers has no map entry.
            if (list.size() == 0) {
                map.remove(subscriber.getName());
            }
        }
    }

    public synchronized void addListener(@Nullable EventSubscriber subscriber) {
        // Subscribers without a name are ignored, because the name is the map key.
        if (subscriber == null || TextUtils.isEmpty(subscriber.getName())) {
            return;
        }
        addToMap(getListenerMap(), subscriber);
    }

    public synchronized Map<String, List<EventSubscriber>> getListenerMap() {
        if (listenersByAction == null) {
            listenersByAction = new ConcurrentHashMap<>();
        }
        return listenersByAction;
    }

    public synchronized void removeListener(@Nullable EventSubscriber subscriber) {
        if (subscriber == null || TextUtils.isEmpty(subscriber.getName())) {
            return;
        }
        removeFromMap(getListenerMap(), subscriber);
    }

    public synchronized void dispatch(Event2 event) {
        // Consumed events go through dispatchAsync; all others run synchronously on the calling
        // thread.
        if (event.isConsumed()) {
            dispatchAsync(event);
        } else {
            dispatchSync(event);
        }
    }

    public void dispatchAsync(Event2 event) {
        DispatchTask task = new DispatchTask(this, event);
        // From the main thread the task goes to the parallel executor; any other thread runs it
        // inline, so both paths end in dispatchSync.
        if (ThreadUtils.isMainThread()) {
            JarvisExecutors.getParallelExecutor().execute(task);
        } else {
            task.run();
        }
    }

    public void dispatchSync(Event2 event) {
        if (event.getOriginScope().isNarrowerOrEqual(EventScope.MODULE)) {
            // Setting this dispatcher as listener makes the scope MODULE, so every subscriber of
            // rank 0 to 2 passes here. MODULE.isWiderThan is true only for GLOBAL and PAGE
            // origins, so MODULE-origin events stay within this dispatcher.
            event.setListener(this);
            dispatchToListeners(event);
            if (EventScope.MODULE.isWiderThan(event.getOriginScope())) {
                GroupEventDispatcher parent = this.parent;
                if (parent != null) {
                    parent.dispatchEvent(event);
                }
            }
        }
    }

    public void dispatchToListeners(Event2 event) {
        String action = event.getAction();
        if (action != null) {
            Map<String, List<EventSubscriber>> eventMap = getListenerMap();
            String actionIdentifier = event.getAction();
            List<EventSubscriber> listeners = eventMap.get(actionIdentifier);
            if (listeners != null && listeners.size() > 0) {
                for (EventSubscriber subscriber : listeners) {
                    // Passes when the event's scope rank is at least the subscriber's. With event
                    // scope MODULE (2), GLOBAL, PAGE and MODULE subscribers run; with GLOBAL (0),
                    // only GLOBAL subscribers run.
                    if (subscriber != null && subscriber.getScope() != null && subscriber.getScope().isNarrowerOrEqual(event.getScope())) {
                        WeakReference<DynamicLayoutController> ref = controllerRef;
                        DynamicLayoutController controller = ref != null ? ref.get() : null;
                        subscriber.dispatch(event, controller);
                    }
                }
            }
        }
    }

    public synchronized void attach(GroupEventDispatcher parent) {
        // Leaving the old group first keeps this dispatcher registered with one parent at a time;
        // the new parent must be non-null because it is dereferenced.
        if (this.parent != null) {
            this.detach();
        }
        this.parent = parent;
        this.parent.addDispatcher(this);
    }

    public synchronized void detach() {
        if (parent != null) {
            parent.removeDispatcher(this);
            parent = null;
        }
    }

    @Override
    public synchronized void handle(Event2 event) {
        // Skips events this dispatcher itself last took, as recorded by setListener; events
        // arriving from a group carry the group as listener and are delivered here.
        if (!event.isListener(this)) {
            this.dispatchToListeners(event);
        }
    }

}
