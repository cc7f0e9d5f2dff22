/*
 * Holds a ServiceLoadTask together with the service list it loaded, so ServiceLoadTask can post
 * both to its Handler as one Runnable.
 */
package com.sankuai.meituan.serviceloader;

import java.util.List;

public final class ServiceLoadCallback implements Runnable {
    public final ServiceLoadTask task;
    public final List services;

    public ServiceLoadCallback(ServiceLoadTask task, List services) {
        this.task = task;
        this.services = services;
    }

    @Override
    public final void run() {
        this.task.getClass();
        throw null;
    }
}
