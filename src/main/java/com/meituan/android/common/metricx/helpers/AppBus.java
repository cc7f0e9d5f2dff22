package com.meituan.android.common.metricx.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app goes to the background and comes back, from the app's started
 * activities, and keeps the name of the page in front.
 */
public final class AppBus extends ActivitySwitchCallbacks {
    private static volatile AppBus instance;

    /** Called when the last started activity stops. */
    public interface OnBackgroundListener {
        void onBackground();
    }

    /** Called when the first activity starts. */
    public interface OnForegroundListener {
        void onForeground();
    }

    /** Called on the main thread when the app goes to the background. */
    public interface OnBackgroundUIListener {
        void onBackground();
    }

    private final List<OnBackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();
    private final List<OnForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();
    private final List<OnBackgroundUIListener> backgroundUIListeners = new CopyOnWriteArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Follows the app's activities from now on, starting from the activities that have started
     * since the app was created.
     */
    private AppBus() {
        Application app = AuroraApplication.getInstance();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public static AppBus getInstance() {
        if (instance == null) {
            synchronized (AppBus.class) {
                if (instance == null) {
                    instance = new AppBus();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the listener; with notifyNow set and the app already in the foreground it is called
     * at once.
     */
    public void register(OnForegroundListener listener, boolean notifyNow) {
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
            if (notifyNow && isForeground()) {
                listener.onForeground();
            }
        }
    }

    public void register(OnForegroundListener listener) {
        register(listener, false);
    }

    /** Adds the listener; with notifyNow set and the app in the background it is called at once. */
    public void register(OnBackgroundListener listener, boolean notifyNow) {
        if (listener != null && !backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
            if (notifyNow && !isForeground()) {
                listener.onBackground();
            }
        }
    }

    public void register(OnBackgroundListener listener) {
        register(listener, false);
    }

    public void register(OnBackgroundUIListener listener, boolean notifyNow) {
        if (listener != null && !backgroundUIListeners.contains(listener)) {
            backgroundUIListeners.add(listener);
            if (notifyNow && !isForeground()) {
                listener.onBackground();
            }
        }
    }

    public void register(OnBackgroundUIListener listener) {
        register(listener, false);
    }

    /** Passes on the lifecycle of every activity of the app. */
    public void register(Application.ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null && !lifecycleCallbacks.contains(callbacks)) {
            lifecycleCallbacks.add(callbacks);
        }
    }

    public void unregister(Object listener) {
        backgroundListeners.remove(listener);
        foregroundListeners.remove(listener);
        backgroundUIListeners.remove(listener);
        lifecycleCallbacks.remove(listener);
    }

    public String getCurrentPageName() {
        Activity top = getCurrentActivity();
        return top == null ? "" : top.getClass().getName();
    }

    /** The activity resumed last, while it lives, as the app's monitor has followed it. */
    public Activity getCurrentActivity() {
        Application app = AuroraApplication.getInstance();
        return app instanceof AuroraApplication ? ((AuroraApplication<?>) app).getTopActivity() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) {
            c.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onForeground() {
        for (OnForegroundListener l : foregroundListeners) {
            l.onForeground();
        }
    }

    @Override
    public void onBackground() {
        for (OnBackgroundListener l : backgroundListeners) {
            l.onBackground();
        }
        for (final OnBackgroundUIListener l : backgroundUIListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onBackground();
                }
            });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) {
            c.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) {
            c.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) {
            c.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) {
            c.onActivityStopped(activity);
        }
        super.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) {
            c.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) {
            c.onActivityDestroyed(activity);
        }
    }
}
