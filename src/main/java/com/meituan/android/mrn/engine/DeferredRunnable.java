/*
 * Wraps two unrelated deferred jobs in one Runnable, chosen by the mode each constructor fixes. In
 * mode 0, run creates the React context in the background unless the ReactInstanceManager has
 * already started creating its initial context. In any other mode, it processes the given keys
 * through MessageCache, but only when the cache is ready.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.ReactChoreographer;
import com.meituan.android.mrn.utils.LoganLogUtils;
import com.sankuai.xm.im.cache.MessageCache;

public final class DeferredRunnable implements Runnable {

    public final int mode;
    /**
     * Target and payload are cast back in run according to mode, so they must keep the pairing the
     * constructor set.
     */
    public final Object target;
    public final Object payload;

    public DeferredRunnable(ReactInstanceManager reactInstanceManager, MRNInstance instance) {
        mode = 0;
        target = instance;
        payload = reactInstanceManager;
    }

    public DeferredRunnable(MessageCache cache, String[] payload) {
        mode = 1;
        target = cache;
        this.payload = payload;
    }


    @Override
    public void run() {
        switch (mode) {
            case 0:
                // 创建 ReactContext
                ReactChoreographer.b();
                MRNInstance instance = (MRNInstance) target;
                ReactInstanceManager reactInstanceManager = (ReactInstanceManager) payload;
                boolean hasStartedCreatingInitialContext = reactInstanceManager.hasStartedCreatingInitialContext();
                LoganLogUtils.logWarn("[MRNInstanceManager@createReactInstanceManager@run]", "hasStartedCreatingInitialContext:" + hasStartedCreatingInitialContext + "," + reactInstanceManager + "," + instance);
                if (!hasStartedCreatingInitialContext) {
                    reactInstanceManager.createReactContextInBackground();
                }
                break;
            default:
                MessageCache cache = (MessageCache) target;
                // If the cache is not ready, the keys are skipped and nothing here retries them.
                if (cache.isReady()) {
                    String[] strArr = (String[]) payload;
                    MessageCache.processKeys(cache, strArr, false);
                }
                break;
        }
    }
}
