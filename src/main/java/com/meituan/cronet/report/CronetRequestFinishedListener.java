/*
 * Receives Cronet finish notifications and fans each one out. It wraps the info and feeds the
 * reporter and CronetManager on the notifying thread. It then queues a FaceDialogRunnable on the
 * shared executor, if one is set. Null info is ignored.
 */
package com.meituan.cronet.report;

import com.dianping.monitor.impl.DNSMonitorService;
import com.meituan.android.yoda.fragment.face.FaceDialogRunnable;
import com.meituan.cronet.CronetManager;

import java.util.concurrent.ExecutorService;

import org.chromium.meituan.net.RequestFinishedInfo;

public final class CronetRequestFinishedListener extends RequestFinishedInfo.Listener {
    /**
     * The field is static, so each new listener replaces the executor used by every instance.
     */
    public static volatile ExecutorService callbackExecutor = null;
    public DNSMonitorService dnsMonitor;

    public CronetRequestFinishedListener(ExecutorService executorService) {
        // DirectExecutor makes the callback run on the thread that dispatches it.
        super(new DirectExecutor());
        callbackExecutor = executorService;
    }

    @Override
    public final void onRequestFinished(RequestFinishedInfo requestFinishedInfo) {
        if (requestFinishedInfo != null) {
            CronetManager manager = CronetManager.getInstance();
            RequestInfoWrapper infoWrapper = new RequestInfoWrapper(requestFinishedInfo);
            CronetReporter.reportRequestFinished(infoWrapper);
            manager.onRequestFinished(infoWrapper);
            if (callbackExecutor != null) {
                callbackExecutor.execute(new FaceDialogRunnable(this, infoWrapper, 1));
            }
        }
    }
}
