/*
 * Uses one owner object in two ways: as a failure listener it forwards the exception to a
 * PairResultForwarder, and as a DeferredTask it triggers a PhoneStateStore scan.
 */
package com.alvotia.internal;

import com.google.android.gms.tasks.OnFailureListener;

public final class ForwardingFailureListener implements OnFailureListener, DeferredTask {
    public final Object owner;

    public ForwardingFailureListener(Object obj) {
        this.owner = obj;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        DeviceIdProvider.deliverFailure((PairResultForwarder) this.owner, exc);
    }

    @Override
    public void run() {
        PhoneStateStore.triggerScan((PhoneStateStore) this.owner);
    }
}
