/*
 * Fans an event out to child dispatchers held through weak references, pruning cleared references
 * along the way. Each call picks one of two modes from
 * DynamicLayoutConfig.getEnableHandleEventANR. When it is on, methods work without locking over
 * the copy-on-write list, collect stale references and remove them in bulk. When it is off,
 * methods lock the instance and need children to be an ArrayList, which addDispatcherLocked
 * installs. In both modes, adding skips a listener that is already present by identity.
 */
package com.meituan.android.dynamiclayout.controller.event;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GroupEventDispatcher implements EventListener2 {
    /**
     * Typed as Object because it holds a CopyOnWriteArrayList at first and an ArrayList once the
     * locked add path runs; each element is a WeakReference to a listener.
     */
    public volatile Object children = new CopyOnWriteArrayList<WeakReference<EventDispatcher>>();

    public GroupEventDispatcher() {
    }

    public void dispatchEvent(Event2 event) {
        // Setting this group as listener gives the event GLOBAL scope unless the group is a
        // PageEventDispatcher. It also makes every child EventDispatcher see the event as coming
        // from elsewhere, so each one delivers it to its own subscribers.
        event.setListener(this);
        handle(event);
    }

    @Override
    public void handle(Event2 event) {
        if (DynamicLayoutConfig.getEnableHandleEventANR()) {
            try {
                ArrayList<WeakReference<EventListener2>> tempDispatcherList = new ArrayList<>();
                // The copy-on-write iterator walks a snapshot and cannot remove, so cleared
                // references are gathered and removed afterwards.
                Iterator<?> it = ((List<?>) children).iterator();
                while (it.hasNext()) {
                    WeakReference<EventListener2> ref = (WeakReference<EventListener2>) it.next();
                    EventListener2 eventDispatcher = ref.get();
                    if (eventDispatcher == null) {
                        tempDispatcherList.add(ref);
                    } else {
                        eventDispatcher.handle(event);
                    }
                }
                if (!tempDispatcherList.isEmpty()) {
                    ((List<?>) children).removeAll(tempDispatcherList);
                }
            } catch (Throwable e) {
                // Any throw, including one from a child's handling, ends delivery to the remaining
                // children and is only logged.
                Logger2.logError("GroupEventDispatcher", "handleEventInternalNew exception=%s", e, e.getMessage());
            }
        } else {
            synchronized (this) {
                // While children is still the initial copy-on-write list, the locked path delivers
                // nothing.
                if (children != null && children instanceof ArrayList) {
                    Iterator<?> it = ((List<?>) children).iterator();
                    while (it.hasNext()) {
                        WeakReference<EventListener2> ref = (WeakReference<EventListener2>) it.next();
                        EventListener2 eventDispatcher = ref.get();
                        if (eventDispatcher == null) {
                            // The ArrayList iterator removes cleared references in place while the
                            // instance lock is held.
                            it.remove();
                        } else {
                            eventDispatcher.handle(event);
                        }
                    }
                }
            }
        }
    }

    public void addDispatcher(EventListener2 dispatcher) {
        if (DynamicLayoutConfig.getEnableHandleEventANR()) {
            try {
                boolean hasEventDispatcher = false;
                ArrayList<WeakReference<EventListener2>> tempDispatcherList = new ArrayList<>();
                Iterator<?> it = ((List<?>) children).iterator();
                while (it.hasNext()) {
                    WeakReference<EventListener2> ref = (WeakReference<EventListener2>) it.next();
                    EventListener2 _dispatcher = ref.get();
                    if (_dispatcher == null) {
                        tempDispatcherList.add(ref);
                    } else if (_dispatcher == dispatcher) {
                        // Scanning stops at the first match, so stale references after it are left
                        // for a later pass.
                        hasEventDispatcher = true;
                        break;
                    }
                }
                if (!tempDispatcherList.isEmpty()) {
                    ((List<?>) children).removeAll(tempDispatcherList);
                }
                // Appends a new weak reference only when no live match was found.
                if (!hasEventDispatcher) {
                    ((List<Object>) children).add(new WeakReference<>(dispatcher));
                }
            } catch (Throwable e) {
                Logger2.logError("GroupEventDispatcher", "addEventDispatcherInternalNew exception=%s", e, e.getMessage());
            }
        } else {
            synchronized (this) {
                addDispatcherLocked(dispatcher);
            }
        }
    }

    public void addDispatcherLocked(EventListener2 dispatcher) {
        // On first use the copy-on-write list is replaced by a new ArrayList, which the other
        // locked paths require.
        if (children instanceof CopyOnWriteArrayList) {
            children = new ArrayList<>();
        }
        Iterator<?> it = ((List<?>) children).iterator();
        while (it.hasNext()) {
            WeakReference<EventListener2> ref = (WeakReference<EventListener2>) it.next();
            EventListener2 eventDispatcher = ref.get();
            if (eventDispatcher == null) {
                it.remove();
            } else if (eventDispatcher == dispatcher) {
                // Already present by identity, so nothing is added.
                return;
            }
        }
        ((List<Object>) children).add(new WeakReference<>(dispatcher));
    }

    public void removeDispatcher(EventDispatcher dispatcher) {
        if (DynamicLayoutConfig.getEnableHandleEventANR()) {
            try {
                ArrayList<WeakReference<EventListener2>> tempDispatcherList = new ArrayList<>();
                Iterator<?> it = ((List<?>) children).iterator();
                while (it.hasNext()) {
                    WeakReference<EventListener2> ref = (WeakReference<EventListener2>) it.next();
                    EventListener2 eventDispatcher = ref.get();
                    // Removes every reference to the given dispatcher, together with any cleared
                    // ones.
                    if (eventDispatcher == null || dispatcher == eventDispatcher) {
                        tempDispatcherList.add(ref);
                    }
                }
                if (!tempDispatcherList.isEmpty()) {
                    ((List<?>) children).removeAll(tempDispatcherList);
                }
            } catch (Throwable e) {
                Logger2.logError("GroupEventDispatcher", "removeEventDispatcherInternalNew exception=%s", e, e.getMessage());
            }
        } else {
            synchronized (this) {
                // Like handle, does nothing while children is still the copy-on-write list.
                if (children != null && children instanceof ArrayList) {
                    Iterator<?> it = ((List<?>) children).iterator();
                    while (it.hasNext()) {
                        WeakReference<EventListener2> ref = (WeakReference<EventListener2>) it.next();
                        EventListener2 eventDispatcher = ref.get();
                        if (eventDispatcher == null || dispatcher == eventDispatcher) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }
}
