/*
 * Rx subscriber for update responses: it applies each one at once when the manager is ready and
 * otherwise parks it on the manager, while completion and errors are ignored.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

import rx.Subscriber;

public final class GundamUpdateSubscriber extends Subscriber {
    public final GundamManager manager;

    public GundamUpdateSubscriber(GundamManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onNext(Object object) {
        GundamUpdateResponse response = (GundamUpdateResponse) object;
        if (manager.ready) {
            GundamManager.applyUpdate(manager, response);
        } else {
            // Only the latest response is kept; a response parked earlier is overwritten.
            manager.pendingResponse = response;
        }
    }
}
