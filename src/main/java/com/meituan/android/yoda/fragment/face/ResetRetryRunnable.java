/*
 * Runnable chosen by mode: mode 0 closes the fragment's dialog, reports one retry, sets retryCount
 * to zero, clears retried and restarts detection, while any other mode passes target to
 * TUILiveConnectionManagerImpl.g.
 */
package com.meituan.android.yoda.fragment.face;

import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveConnectionManagerImpl;

public final class ResetRetryRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ResetRetryRunnable(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final FaceDetectionSubFragment2 fragment = (FaceDetectionSubFragment2) target;
                fragment.dialog.dismiss();
                fragment.dialogShowing = false;
                fragment.getMonitor().reportEvent("yoda_face_verify_retry_once");
                // The counters are reset before restartDetection, so the restarted detection sees
                // retryCount 0 and retried false.
                fragment.retryCount = 0;
                fragment.retried = false;
                fragment.restartDetection();
                break;
            }
            default:
                TUILiveConnectionManagerImpl.g((TUILiveConnectionManagerImpl) target);
                break;
        }
    }
}
