package com.sankuai.waimai.machpro.worker;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.WorkerLoadCallback;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bundle.BundleLoadOptions;
import com.sankuai.waimai.machpro.instance.InstanceLifecycleListener;
import com.sankuai.waimai.machpro.instance.MPInstance;

/**
 * A bundle run as a background worker of the app: it loads its bundle, starts on it, and trades
 * events with the native side through its instance (stand-in: the JS engine that runs the worker's
 * script is not part of the app, so a started worker sends no events of its own).
 */
public class MPWorkerService {
    private final String mBundleName;
    private final MPWorkerContext mContext;
    private final MPInstance mInstance;
    private volatile MPBundle mBundle;

    public MPWorkerService(String bundleName) {
        this.mBundleName = bundleName;
        this.mContext = new MPWorkerContext(MPGlobalConfig.getInstance().context);
        this.mInstance = new MPInstance(mContext);
    }

    /** The answer of the worker's bundle load. */
    public interface WorkerBundleCallback extends BundleCallbacks.MPBundleCallback {
    }

    /**
     * Loads the worker's bundle, falling back to the app's preset when the load fails; the
     * callback hears on the main thread.
     */
    public void asyncLoadBundle(long timeoutMs, WorkerBundleCallback callback) {
        BundleManager manager = BundleManager.getInstance();
        manager.loadBundle(mBundleName, timeoutMs, new BundleLoadOptions(),
                new WorkerLoadCallback(manager, callback, mBundleName));
    }

    /** Starts the worker on its loaded bundle; a second start does nothing. */
    public synchronized void start(@NonNull MPBundle bundle) {
        if (mBundle != null) {
            return;
        }
        mBundle = bundle;
        mContext.setBundle(bundle);
    }

    public void addJSEventListener(JSEventListener listener) {
        mInstance.addJSEventListener(listener);
    }

    public void removeLifecycleListener(InstanceLifecycleListener listener) {
        mInstance.removeLifecycleListener(listener);
    }

    /** Sends an event to the worker's script. */
    public void sendEvent(String eventName, MachMap data) {
        mInstance.sendEvent(eventName, data);
    }
}
