/*
 * A LifecycleOwner driven by hand. onFragmentCreate moves it to STARTED and onFragmentDestroy to
 * DESTROYED, so LiveData observers bound to it are active between the two calls and removed by the
 * second. Each call logs the instance's hashCode so the two log lines can be matched.
 */
package com.sankuai.sailor.flash;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.meituan.multiprocess.TunnelLogger;

public class SuperFragmentLifecycleOwner implements LifecycleOwner {

    public final LifecycleRegistry lifecycleRegistry;

    public SuperFragmentLifecycleOwner() {
        // The registry starts at INITIALIZED, so LiveData observers attached before
        // onFragmentCreate receive no values until it runs.
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    public final void onFragmentCreate() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        TunnelLogger.logRawTagged("SuperLifecycleOwner", "onFragmentCreate:" + hashCode());
    }

    public final void onFragmentDestroy() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        TunnelLogger.logRawTagged("SuperLifecycleOwner", "onFragmentDestroy:"	+ hashCode());
    }

    @NonNull
    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
