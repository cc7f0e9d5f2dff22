/*
 * Adapts a weakly held KNB host to the MSI HostContext. The activity, application context and
 * lifecycle state all come from the host's Context. startActivityForResult stores its listener in
 * the shared CallbackRegistry under the request code. The listener runs only when the activity
 * result is dispatched to that registry.
 */
package com.meituan.android.knb.bridge.msi_init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.lifecycle.LifecycleListener;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.context.HostContext;

import java.lang.ref.WeakReference;

/**
 * MSI(JSB)-> HostContext 依赖
 */
public final class KnbMsiContext implements HostContext {

    /**
     * knbContext 对象
     */
    public final WeakReference<KnbHost> knbContext;

    public final CallbackRegistry callbackRegistry;

    /**
     * registry may be null; activities still start, but their listeners are never registered.
     */
    public KnbMsiContext(KnbContextImpl knbContext, CallbackRegistry registry) {
        this.knbContext = new WeakReference<>(knbContext);
        this.callbackRegistry = registry;
    }

    public Context getKnbContext() {
        KnbHost knbHost = this.knbContext.get();
        if (knbHost == null) {
            return null;
        }
        return knbHost.getContext();
    }

    @Override
    public Activity getActivity() {
        Context context = this.getKnbContext();
        // Also null when the host context is not an Activity, not only when the host is gone.
        return (context instanceof Activity) ? (Activity) context : null;
    }

    @Override
    public Context getContext() {
        Context context = getKnbContext();
        if (context == null) {
            return null;
        }
        // Returns the application context, not the host's own one; use getActivity for the
        // activity.
        return context.getApplicationContext();
    }

    @Override
    public Lifecycle.State getLifecycleState() {
        Context context = getKnbContext();
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            return lifecycleOwner.getLifecycle().getCurrentState();
        }
        return null;
    }

    @Override
    public void startActivityForResult(int requestCode, Intent intent, ActivityResultListener callback) {
        Context context = getKnbContext();
        if (context instanceof Activity) {
            // The listener is registered before launching, so it is in place when the result is
            // dispatched.
            if (callbackRegistry != null) {
                callbackRegistry.registerCallback(requestCode, callback);
            }
            ((Activity) context).startActivityForResult(intent, requestCode);
            KnbHost knbHost = this.knbContext.get();
            if (knbHost != null) {
                // After launching, the host's KNB_LIFECYCLE module gets onRelease if it is a
                // LifecycleListener.
                KnbModule moduleLifecycle = knbHost.getModule(KnbModuleType.KNB_LIFECYCLE);
                if (moduleLifecycle instanceof LifecycleListener) {
                    ((LifecycleListener) moduleLifecycle).onRelease();
                }
            }
        } else {
            // With no host activity, the listener fails at once and nothing is registered or
            // started.
            callback.onFail("activity destroyed or not an activity");
        }
    }

}
