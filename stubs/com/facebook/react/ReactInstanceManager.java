// Stands in for React Native's ReactInstanceManager. The JS engine is not rebuilt here: starting the initial context is
// recorded, but no ReactContext is ever made, so listeners are never called.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean startedCreatingInitialContext;

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    public void createReactContextInBackground() {
        startedCreatingInitialContext = true;
    }

    public boolean hasStartedCreatingInitialContext() {
        return startedCreatingInitialContext;
    }

    public ReactContext getCurrentReactContext() {
        return null;
    }

    /** No developer support is offered without the JS engine: none is given. */
    public DevSupportManager getDevSupportManager() {
        return null;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }
}
