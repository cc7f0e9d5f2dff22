/*
 * Delivers one event off the caller's thread. IpcEventBus.dispatchEvent queues this task on its
 * executor, and run looks the event name up in the bus's listener map and notifies each registered
 * listener. The task keeps the bus, name and bundle it was built with, and it shares only the
 * listener lists with the bus.
 */
package com.android.meituan.multiprocess;

import android.os.Bundle;

import com.android.meituan.multiprocess.event.IpcEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventDispatchTask implements Runnable {
    public final IpcEventBus owner;
    public final String eventName;
    public final Bundle data;

    /**
     * Instance creation method
     *
     * @param eventBus  IpcEventBus
     * @param eventName String
     * @param data      Bundle
     */
    public EventDispatchTask(IpcEventBus eventBus, String eventName, Bundle data) {
        owner = eventBus;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public final void run() {
        IpcEventBus eventBus = owner;
        String eventName = this.eventName;
        Bundle bundle = data;
        if (bundle != null) {
            bundle.getString("__inner_key_from");
            WrapperParcelable wrapperParcelable = (WrapperParcelable) bundle.getParcelable("__inner_key_data");
            // Listeners run only when the name is non-empty and the bundle carries a
            // WrapperParcelable under "__inner_key_data"; onEvent itself receives neither the name
            // nor the payload.
            if (!(eventName == null || eventName.length() == 0) && wrapperParcelable != null) {
                List<IpcEventListener> list = (List) eventBus.listeners.get(eventName);
                if (list != null) {
                    if (!list.isEmpty()) {
                        ArrayList arrayList = new ArrayList<>();
                        // Listeners are copied under the list's own lock and called outside it, so
                        // a listener may add or remove listeners without a
                        // ConcurrentModificationException. Any code that changes a list must lock
                        // on that list too.
                        synchronized (list) {
                            arrayList.addAll(list);
                        }
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ((IpcEventListener) it.next()).onEvent();
                        }
                    }
                }
            }
        }
    }
}
