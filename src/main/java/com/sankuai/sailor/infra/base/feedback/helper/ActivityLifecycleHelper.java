/*
 * Base adapter for the seven Application.ActivityLifecycleCallbacks methods, all with empty
 * bodies, so a subclass registered on the Application needs no stubs.
 */
package com.sankuai.sailor.infra.base.feedback.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity lifecycle callbacks that ignore every event; a subclass overrides the ones it watches.
 */
public abstract class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null on a fresh start and non-null when the activity is recreated.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * Whatever an override writes into outState comes back as savedInstanceState in
     * onActivityCreated.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
