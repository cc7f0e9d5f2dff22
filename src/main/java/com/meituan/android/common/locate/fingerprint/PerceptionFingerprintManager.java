/*
 * Provides one shared instance that, when the perception fingerprint setting is on, refreshes the
 * fingerprint on a newly started background thread; the deprecated listener methods do nothing.
 */
package com.meituan.android.common.locate.fingerprint;

import com.meituan.android.common.locate.reporter.ReportSettings;

public class PerceptionFingerprintManager {

    public static PerceptionFingerprintManager getInstance() {
        return PerceptionFingerprintManager.InstanceHolder.getInstance();
    }

    @Deprecated
    public void addPerceptionFingerprintListener(IPerceptionFingerprintCallback callback) {
    }

    @Deprecated
    public void removePerceptionFingerprintListener(IPerceptionFingerprintCallback callback) {
    }

    /**
     * Each call starts a separate thread and returns without waiting, so repeated calls can run
     * refreshes at the same time.
     */
    public void startFingerprintUpdate() {
        if (!ReportSettings.getInstance().isPerceptionFingerprintEnabled()) {
            return;
        }
        com.sankuai.android.jarvis.JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                PerceptionFingerPrintUtils.refreshFingerPrint();
            }
        }, "perception_fingerprint_callback_thread").start();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, giving lazy creation
     * without explicit locking.
     */
    public static class InstanceHolder {
        private static final PerceptionFingerprintManager INSTANCE = new PerceptionFingerprintManager();

        public static PerceptionFingerprintManager getInstance() {
            return INSTANCE;
        }
    }
}
