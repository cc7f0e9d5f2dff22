package com.meituan.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.aurora.ActivitySwitchCallbacks;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The metrics' view of the running app: the application, the host's runtime callback, and the
 * intent of the page last opened, whose listeners hear each new one.
 */
public final class MetricsRuntime {

    /** UNKNOWN before any page has been opened; CREATED once a page was made with its intent. */
    public enum IntentState {
        UNKNOWN,
        CREATED
    }

    public interface IntentChangeListener {
        void onIntentChange(IntentState state);
    }

    private static final MetricsRuntime INSTANCE = new MetricsRuntime();

    private final CopyOnWriteArrayList<IntentChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Application application;
    private volatile IRuntimeCallback callback;
    private volatile Intent intent;

    private MetricsRuntime() {
    }

    public static MetricsRuntime instance() {
        return INSTANCE;
    }

    /** Binds the runtime to the app once: later calls keep the first application and callback. */
    public synchronized void init(Application app, IRuntimeCallback runtimeCallback) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        callback = runtimeCallback;
        app.registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                intent = activity.getIntent();
                for (IntentChangeListener listener : listeners) {
                    listener.onIntentChange(IntentState.CREATED);
                }
            }
        });
    }

    public Application application() {
        return application;
    }

    public IRuntimeCallback callback() {
        return callback;
    }

    public Intent getIntent() {
        return intent;
    }

    public void addIntentChangeListener(IntentChangeListener listener) {
        listeners.addIfAbsent(listener);
    }
}
