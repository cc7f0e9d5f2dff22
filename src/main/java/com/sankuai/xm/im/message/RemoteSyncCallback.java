/*
 * Ends a remote sync run: success and failure both call notifyRemoteSyncComplete. That method
 * switches the manager's shared remoteSyncing flag from true to false, and only the call that
 * makes this switch signals the sync end and dispatches a SyncCompleteNotifier to every
 * SyncListener inside a trace.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.ListenerService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.trace.TraceType;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.SyncMonitor;
import com.sankuai.xm.network.NetworkJob;

public final class RemoteSyncCallback implements Callback<Void> {
    public final MessageManager processor;
    /**
     * Used only for its job id.
     */
    public final NetworkJob job;

    public RemoteSyncCallback(MessageManager processor, NetworkJob job) {
        this.processor = processor;
        this.job = job;
    }

    public final void notifyRemoteSyncComplete() {
        // compareAndSet lets completion fire once per run, even if both callbacks are invoked or
        // the flag was already false.
        if (processor.remoteSyncing.compareAndSet(true, false)) {
            d.v("MessageProcessor::remoteSync: notifyRemoteSyncComplete, job id: %s", job.getJobId());

            try {
                Tracing.beginTrace(TraceType.end, "sync_end", null, new Object[0]);
                SyncMonitor.onSyncEnd();
                ServiceManager.getService(ListenerService.class).getListeners(IMClient.SyncListener.class).dispatch(new SyncCompleteNotifier());
                Tracing.endTrace(null);
            } catch (final Throwable e) {
                Tracing.traceError(e);
                throw e;
            }
        }

    }

    @Override
    public final void onSuccess(Void result) {
        d.v("MessageProcessor::remoteSync::onSuccess");
        notifyRemoteSyncComplete();
    }

    @Override
    public final void onFailure(int code, String reason) {
        d.v("MessageProcessor::remoteSync::onFailure: %s, msg: %s", code, reason);
        notifyRemoteSyncComplete();
    }
}
