/*
 * Runnable with two unrelated jobs, chosen by constructor: releasing an await latch after a task
 * succeeds, or passing an upload config to an upload cell's success callback. kind picks the
 * branch, and owner and payload hold different types for each kind.
 */
package com.huawei.hmf.tasks.internal;

import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.upload.UploadCell;
import com.meituan.android.mss.upload.UploadConfig;

public final class DispatchRunnable implements Runnable {
    
    // 0: success notification of an await listener, 1: upload callback dispatch
    public final int kind;
    /**
     * SuccessListener for kind 0; UploadConfig for kind 1.
     */
    public final Object owner;

    
    /**
     * TaskImpl for kind 0; UploadCell for kind 1.
     */
    public final Object payload;

    public DispatchRunnable(SuccessListener successListener, TaskImpl taskImpl) {
        this.kind = 0;
        this.owner = successListener;
        this.payload = taskImpl;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Locks the same object that cancel() uses, so a listener that has been cancelled
                // never releases the latch.
                synchronized (((SuccessListener) owner).lock) {
                    if (((SuccessListener) owner).waiter != null) {
                        ((TaskImpl) payload).getResult();
                        ((TaskUtils.AwaitListener) ((SuccessListener) owner).waiter).releaseOnSuccess();
                    }
                }
                return;
                
            default:
                // A cell with no callback is skipped without any notice.
                if (((UploadCell) payload).getCallback() != null) {
                    ((TypedPair) ((UploadCell) payload).getCallback()).onSuccess((UploadConfig) owner);
                }
                return;
                
        }
    }

    /**
     * Kind 1 stores the cell as payload and the config as owner, which is what the casts in run's
     * default branch expect.
     */
    public DispatchRunnable(UploadCell uploadCell, UploadConfig uploadConfig) {
        this.kind = 1;
        this.payload = uploadCell;
        this.owner = uploadConfig;
    }
}
