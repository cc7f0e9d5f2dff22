/*
 * Singleton that, on the first registration for an activity, replaces that activity's window
 * callback with a dynamic proxy over the callback the window had. The proxy looks for
 * dispatchTouchEvent: it records the event in TouchRecordManager and calls each listener in that
 * activity's list. It then forwards every call, touch or not, to the original callback and returns
 * that callback's result. Listener lists sit in a WeakHashMap keyed by activity and guarded by
 * synchronizing on the map. Each list is copy-on-write, so new listeners can be added while the
 * proxy is walking it.
 */
package com.meituan.metrics.window.callback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import com.meituan.metrics.view.event.TouchRecordManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Puts itself between an activity's window and its callback, once per activity, to see every touch
 * the window dispatches: the touch is recorded for the metrics and handed to the activity's
 * registered listeners, then dispatched as before.
 */
public final class MetricsActivityWindowCallbackManager {

    /**
     * volatile so the double-checked locking in getInstance hands out only a fully built instance.
     */
    private static volatile MetricsActivityWindowCallbackManager instance;

    /**
     * Weak keys let an activity that is no longer referenced elsewhere drop out of the map along
     * with its list.
     */
    private final Map<Activity, CopyOnWriteArrayList<ActivityWindowTouchCallbackInterface>> listeners = new WeakHashMap<>();

    private MetricsActivityWindowCallbackManager() {
    }

    public static MetricsActivityWindowCallbackManager getInstance() {
        if (instance == null) {
            synchronized (MetricsActivityWindowCallbackManager.class) {
                if (instance == null) {
                    instance = new MetricsActivityWindowCallbackManager();
                }
            }
        }
        return instance;
    }

    public void registerWindowCallback(Activity activity, ActivityWindowTouchCallbackInterface callback) {
        if (activity == null || callback == null || activity.getWindow() == null) {
            return;
        }
        CopyOnWriteArrayList<ActivityWindowTouchCallbackInterface> activityListeners;
        // Set only when a new list is made, so a window is wrapped once per map entry; later
        // registrations just join the existing list.
        boolean wrap = false;
        synchronized (listeners) {
            activityListeners = listeners.get(activity);
            if (activityListeners == null) {
                activityListeners = new CopyOnWriteArrayList<>();
                listeners.put(activity, activityListeners);
                wrap = true;
            }
        }
        // A callback already in the list is not added twice.
        activityListeners.addIfAbsent(callback);
        if (wrap) {
            Window window = activity.getWindow();
            // The proxy captures the callback the window has at this moment and keeps the list
            // itself, so listeners added later are seen without wrapping again.
            window.setCallback(wrap(activity, window.getCallback(), activityListeners));
        }
    }

    private static Window.Callback wrap(Activity activity, final Window.Callback original,
            final CopyOnWriteArrayList<ActivityWindowTouchCallbackInterface> activityListeners) {
        // Weak, so once the activity is collected, listeners receive null for it.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Window.Callback has many methods, so only a one-argument dispatchTouchEvent
                // carrying a MotionEvent is treated as a touch.
                if ("dispatchTouchEvent".equals(method.getName()) && args != null && args.length == 1
                        && args[0] instanceof MotionEvent) {
                    MotionEvent event = (MotionEvent) args[0];
                    TouchRecordManager.getInstance().record(event);
                    for (ActivityWindowTouchCallbackInterface listener : activityListeners) {
                        listener.dispatchTouchEvent(activityRef.get(), event);
                    }
                }
                try {
                    return method.invoke(original, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the original callback's own exception instead of the reflection
                    // wrapper, so callers up the dispatch see what it threw.
                    throw e.getCause();
                }
            }
        };
        return (Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, handler);
    }
}
