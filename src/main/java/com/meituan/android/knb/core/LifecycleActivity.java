/*
 * Provides a Lifecycle even when FragmentActivity is not a LifecycleOwner. In that case it keeps
 * its own registry and pushes each event into it from the matching callback; otherwise the
 * registry is null and the superclass lifecycle is used.
 */
package com.meituan.android.knb.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleActivity extends FragmentActivity implements LifecycleOwner {
    /**
     * Decided once at construction: a registry only when FragmentActivity lacks LifecycleOwner,
     * otherwise null.
     */
    public LifecycleRegistry lifecycleRegistry = 
            !LifecycleOwner.class.isAssignableFrom(FragmentActivity.class) // NOSONAR
                    ? new LifecycleRegistry(this) : null;

    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    @NonNull
    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry != null ? lifecycleRegistry : super.getLifecycle();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Up events (create, start, resume) are sent after the super call, and down events (pause,
        // stop, destroy) before it. Observers therefore see the activity already in its new state
        // on the way up and still intact on the way down.
        super.onCreate(savedInstanceState);
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
    }
    
    @Override
    public void onDestroy() {
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onStop() {
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        super.onStop();
    }
}
