package com.meituan.msi.module;

import android.app.Activity;
import android.content.Context;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.dispather.EventDispatcher;

/**
 * A source of events that runs from a container's create to its destroy. The service loader names
 * the modules under this type; the container's portal makes one of each, and each sends its
 * events to the front end through the container's event dispatcher.
 */
public abstract class ApiModule {

    private ContainerContext container;

    public final void attach(ContainerContext container) {
        this.container = container;
        onCreate(container.getContext());
    }

    public final void detach() {
        onDestroy();
        container = null;
    }

    protected abstract void onCreate(Context context);

    protected abstract void onDestroy();

    /**
     * The container's activity, while it has one.
     */
    protected final Activity getActivity() {
        return container == null ? null : container.getActivity();
    }

    /**
     * Sends data as the event name, in no scope of an API.
     */
    protected final void dispatch(Object data, String eventName) {
        EventDispatcher dispatcher = container == null ? null : container.getEventDispatcher();
        if (dispatcher != null) {
            dispatcher.dispatch(data, "", eventName);
        }
    }
}
