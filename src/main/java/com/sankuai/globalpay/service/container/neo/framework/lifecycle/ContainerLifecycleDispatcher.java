/*
 * Forwards container lifecycle events from the host to observers supplied by plugins, passing the
 * shared framework context to each. The constructor snapshots observers once, in plugin order, and
 * skips null plugins and plugins that return no observer. Each dispatch method walks that list and
 * then requires the context's log utils to be non-null. release empties the list, so later
 * dispatches reach no observer.
 */
package com.sankuai.globalpay.service.container.neo.framework.lifecycle;

import android.view.View;

import androidx.annotation.Nullable;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContainerLifecycleDispatcher {
    public final NeoFrameworkContext mContainerContext;
    /**
     * Copy-on-write list: each dispatch iterates a snapshot, so calling release or changing the
     * list during a callback neither throws ConcurrentModificationException nor alters the loop
     * already running.
     */
    public final CopyOnWriteArrayList<ContainerLifecycleObserver> observers;

    public ContainerLifecycleDispatcher(NeoFrameworkContext context, ArrayList<NeoPlugin> plugins) {
        mContainerContext = context;
        observers = new CopyOnWriteArrayList<>();
        // The plugins list itself must be non-null; a null list throws NullPointerException here.
        for (NeoPlugin plugin : plugins) {
            if (plugin != null) {
                ContainerLifecycleObserver observer = plugin.getContainerLifeCycleObserver();
                if (observer != null) {
                    observers.add(observer);
                }
            }
        }
    }

    public void release() {
        // After clearing, dispatch methods still run the log-utils check but notify no observer.
        if (observers != null) {
            observers.clear();
        }
    }

    public void dispatchCreate() {
        for (ContainerLifecycleObserver observer : observers) {
            // Observers run in plugin order on the caller's thread; an exception from one stops
            // the loop, skipping later observers and the log-utils check.
            observer.onCreate(mContainerContext);
        }
        checkLogUtils();
    }

    public void dispatchStart() {
        for (ContainerLifecycleObserver observer : observers) {
            observer.onStart(mContainerContext);
        }
        checkLogUtils();
    }

    public void dispatchInit() {
        for (ContainerLifecycleObserver observer : observers) {
            observer.onInit(mContainerContext);
        }
        checkLogUtils();
    }

    public void dispatchPause() {
        for (ContainerLifecycleObserver observer : observers) {
            // No pause callback is made; the loop only dereferences each observer, which the
            // constructor guarantees is non-null.
            observer.getClass();
        }
        checkLogUtils();
    }

    public void dispatchStop() {
        for (ContainerLifecycleObserver observer : observers) {
            observer.getClass();
        }
        checkLogUtils();
    }

    public void dispatchDestroy() {
        for (ContainerLifecycleObserver observer : observers) {
            observer.onDestroy(mContainerContext);
        }
        checkLogUtils();
    }

    public void dispatchResume() {
        for (ContainerLifecycleObserver observer : observers) {
            observer.onResume(mContainerContext);
        }
        checkLogUtils();
    }

    public void dispatchContentViewCreated(View contentView) {
        for (ContainerLifecycleObserver observer : observers) {
            observer.onContentViewCreated(mContainerContext, contentView);
        }
        checkLogUtils();
    }

    public void dispatchAttach() {
        for (ContainerLifecycleObserver observer : observers) {
            observer.onAttach(mContainerContext);
        }
        checkLogUtils();
    }

    public void dispatchViewDestroyed(View view) {
        for (ContainerLifecycleObserver observer : observers) {
            observer.getClass();
        }
        checkLogUtils();
    }

    public void dispatchDetach() {
        for (ContainerLifecycleObserver observer : observers) {
            observer.onDetach(mContainerContext);
        }
        checkLogUtils();
    }

    // Only verifies that the log utils are present.
    @Nullable
    public void checkLogUtils() {
        // Throws NullPointerException when getLogUtils returns null; because dispatch methods call
        // this last, the event has already reached every observer when it fails.
        mContainerContext.getLogUtils().getClass();
    }
}
