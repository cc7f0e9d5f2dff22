/*
 * Application-wide activity lifecycle listener for one RecceContext. It looks each activity up in
 * a WeakHashMap of LifecycleDispatch objects; for tracked activities it updates the dispatcher's
 * state, foreground flag and appear/disappear events, then forwards the callback to the
 * dispatcher's RecceLifecycleAdapter listeners. Untracked activities are mostly ignored, though
 * resume and destroy also notify the context. Weak references to recent activities let
 * enterBackground and enterForeground act later, and emptying the map on destroy tears the context
 * down.
 */
package com.meituan.android.recce.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.recce.RecceInstanceManager;
import com.meituan.android.recce.context.LifecycleDispatch;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.utils.AppUtils2;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RecceActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Passed in by the constructor rather than built here, so entries the caller adds are seen;
     * weak keys let a collected activity drop out, and onActivityDestroyed removes entries
     * explicitly.
     */
    public final WeakHashMap<Activity, LifecycleDispatch> contextsByActivity;
    public final RecceContext recceContext;
    /**
     * Main-looper handler used to defer the pause check in ActivityPauseTask until after the
     * current callback returns.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on every started or resumed activity, tracked or not; get returns null once the activity
     * is collected.
     */
    public WeakReference<Activity> currentActivity = new WeakReference(null);
    /**
     * Despite the name, also set on resume: holds the last tracked activity that paused or
     * resumed, and is the one enterBackground and enterForeground act on.
     */
    public WeakReference<Activity> pausedActivity = new WeakReference(null);

    public RecceActivityLifecycleCallbacks(RecceContext recceContext, WeakHashMap<Activity, LifecycleDispatch> contexts) {
        this.contextsByActivity = contexts;
        this.recceContext = recceContext;
    }

    public final Activity getCurrentActivity() {
        return (Activity) this.currentActivity.get();
    }

    /**
     * Context flag first, then the remembered activity's dispatcher; if that activity was
     * collected or is no longer tracked, only the context flag changes.
     */
    public final void enterBackground() {
        if (this.recceContext != null) {
            this.recceContext.setInBackground(true);
        }

        Activity activity = (Activity) this.pausedActivity.get();
        if (activity != null) {
            LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
            if (lifecycleDispatch != null) {
                lifecycleDispatch.setForeground(false);
                lifecycleDispatch.onBackground();
            }
        }

    }

    public final void enterForeground() {
        if (this.recceContext != null) {
            this.recceContext.setInBackground(false);
        }

        Activity activity = (Activity) this.pausedActivity.get();
        if (activity != null) {
            LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
            if (lifecycleDispatch != null) {
                lifecycleDispatch.setForeground(true);
                lifecycleDispatch.onForeground();
            }
        }

    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
        if (lifecycleDispatch != null) {
            lifecycleDispatch.setCurrentState(LifecycleState.CREATED);
            CopyOnWriteArraySet<RecceLifecycleAdapter> adapters = lifecycleDispatch.getLifecycleListeners();
            if (adapters != null) {
                for (RecceLifecycleAdapter adapter : adapters) {
                    adapter.onActivityCreated(activity, savedInstanceState);
                }
            }

        }
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        // remove both looks up and untracks the activity, so the emptiness check below sees the
        // map without it.
        LifecycleDispatch dispatcher = (LifecycleDispatch) this.contextsByActivity.remove(activity);
        if (dispatcher != null) {
            dispatcher.setCurrentState(LifecycleState.BEFORE_CREATE);
            CopyOnWriteArraySet<RecceLifecycleAdapter> adapters = dispatcher.getLifecycleListeners();
            if (adapters != null) {
                for (RecceLifecycleAdapter adapter : adapters) {
                    adapter.onActivityDestroyed(activity);
                }
            }

            dispatcher.destroy();
            // Example: with two tracked activities, destroying the first leaves one entry and
            // keeps the context; destroying the second empties the map, destroys the context and
            // drops it from RecceInstanceManager by its instance id.
            if (this.contextsByActivity.isEmpty()) {
                RecceContext context = this.recceContext;
                context.destroy();
                RecceInstanceManager.getInstance().remove(context.getInstanceId());
            }
        } else {
            // An untracked activity was destroyed; the context is told in every case and may also
            // be torn down below.
            this.recceContext.handleActivityDestroyed();
            // Unwrap the context chain to find the innermost Activity it wraps
            Context baseContext = this.recceContext;
            Activity baseActivity = null;

            // Keeps overwriting, so the last Activity in the chain wins; if there is none,
            // baseActivity stays null and no destroyed activity can match.
            while (baseContext instanceof ContextWrapper) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
                if (baseContext instanceof Activity) {
                    baseActivity = (Activity) baseContext;
                }
            }

            // Tears the context down only when it wraps the very activity being destroyed and no
            // tracked activities remain.
            if (baseActivity == activity && this.contextsByActivity.isEmpty()) {
                this.recceContext.destroy();
                RecceInstanceManager.getInstance().remove(this.recceContext.getInstanceId());
            }
        }

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        // A finishing activity is skipped entirely, including the deferred background check,
        // leaving its teardown to onActivityDestroyed.
        if (!activity.isFinishing()) {
            // Posted for every non-finishing activity, tracked or not; ActivityPauseTask ignores
            // untracked ones when it runs.
            this.mainHandler.post(new ActivityPauseTask(this, activity));
            LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
            if (lifecycleDispatch != null) {
                this.pausedActivity = new WeakReference(activity);
                lifecycleDispatch.onDisappear();
                lifecycleDispatch.setCurrentState(LifecycleState.BEFORE_RESUME);
                CopyOnWriteArraySet<RecceLifecycleAdapter> adapters = lifecycleDispatch.getLifecycleListeners();
                if (adapters != null) {
                    for (RecceLifecycleAdapter adapter : adapters) {
                        adapter.onActivityPaused(activity);
                    }
                }

            }
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        RecceContext context = this.recceContext;
        // Any resume, even of an untracked activity, clears the context's background flag.
        if (context != null && context.isInBackground()) {
            context.setInBackground(false);
        }

        this.currentActivity = new WeakReference(activity);
        LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
        if (lifecycleDispatch != null) {
            this.pausedActivity = new WeakReference(activity);
            // onForeground fires only when the dispatcher was marked not in the foreground, so a
            // pause and resume that never reached the background skips it, while onAppear fires on
            // every resume.
            if (!lifecycleDispatch.isForeground()) {
                lifecycleDispatch.onForeground();
                lifecycleDispatch.setForeground(true);
            }

            lifecycleDispatch.onAppear();
            lifecycleDispatch.setCurrentState(LifecycleState.RESUMED);
            if (context != null) {
                context.onHostResume();
            }
        } else if (context != null) {
            // Untracked activities only notify the context; no dispatcher state or listeners are
            // touched.
            context.onOtherActivityResumed();
        }

        if (lifecycleDispatch != null) {
            CopyOnWriteArraySet<RecceLifecycleAdapter> adapters = lifecycleDispatch.getLifecycleListeners();
            if (adapters != null) {
                for (RecceLifecycleAdapter adapter : adapters) {
                    adapter.onActivityResumed(activity);
                }
            }

        }
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
        if (lifecycleDispatch != null) {
            CopyOnWriteArraySet<RecceLifecycleAdapter> adapters = lifecycleDispatch.getLifecycleListeners();
            if (adapters != null) {
                for (RecceLifecycleAdapter adapter : adapters) {
                    adapter.onActivitySaveInstanceState(activity, outState);
                }
            }

        }
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        this.currentActivity = new WeakReference(activity);
        LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
        if (lifecycleDispatch != null) {
            lifecycleDispatch.setCurrentState(LifecycleState.STARTED);
            CopyOnWriteArraySet<RecceLifecycleAdapter> adapters = lifecycleDispatch.getLifecycleListeners();
            if (adapters != null) {
                for (RecceLifecycleAdapter adapter : adapters) {
                    adapter.onActivityStarted(activity);
                }
            }

        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        if (!activity.isFinishing()) {
            LifecycleDispatch lifecycleDispatch = (LifecycleDispatch) this.contextsByActivity.get(activity);
            if (lifecycleDispatch != null) {
                // Backgrounds only when the stopped activity is still the last one started or
                // resumed, or when AppUtils2 reports the app as in the background; an activity
                // stopped because another one was started after it only gets the state change.
                if (this.currentActivity.get() == activity || AppUtils2.isBackground(activity)) {
                    if (this.recceContext != null) {
                        this.recceContext.setInBackground(true);
                    }

                    lifecycleDispatch.setForeground(false);
                    lifecycleDispatch.onBackground();
                }

                // The state becomes BEFORE_START whether or not the activity went to the
                // background.
                lifecycleDispatch.setCurrentState(LifecycleState.BEFORE_START);
                CopyOnWriteArraySet<RecceLifecycleAdapter> adapters = lifecycleDispatch.getLifecycleListeners();
                if (adapters != null) {
                    for (RecceLifecycleAdapter adapter : adapters) {
                        adapter.onActivityStopped(activity);
                    }
                }

            }
        }
    }
}
