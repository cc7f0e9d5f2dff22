package com.meituan.android.mrn.container.callback;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNInstance;

/**
 * Waits for an MRN instance: told once the instance is made and once its React context is ready,
 * with the error type when either failed. onSuccess tells both, without an error, for an instance
 * whose React context has come up.
 */
public abstract class MRNInstanceCallback {

    public abstract void onInstanceReady(MRNInstance instance, MRNErrorType errorType);

    public abstract void onReactContextReady(ReactContext reactContext, MRNErrorType errorType);

    public void onSuccess(MRNInstance instance) {
        onInstanceReady(instance, null);
        ReactInstanceManager manager = instance.getReactInstanceManager();
        onReactContextReady(manager == null ? null : manager.getCurrentReactContext(), null);
    }
}
