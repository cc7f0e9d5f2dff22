/*
 * Loads the services for a class and name through ServiceLoader2 on whatever thread runs this
 * task. It then hands the resulting list back by posting a ServiceLoadCallback to the stored
 * Handler.
 */
package com.sankuai.meituan.serviceloader;

import android.os.Handler;

import java.util.List;

public final class ServiceLoadTask implements Runnable {
    public final Class serviceClass;
    public final String serviceName;
    public final Object[] args;
    public final Handler handler;

    public ServiceLoadTask(Class serviceClass, String serviceName, Object[] args, Handler handler) {
        this.serviceClass = serviceClass;
        this.serviceName = serviceName;
        this.args = args;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Object[] params = this.args;
        List list = ServiceLoader2.load(this.serviceClass, this.serviceName, params);
        ServiceLoadCallback callback = new ServiceLoadCallback(this, list);
        // Posting moves the callback onto the Handler's looper thread instead of running it on the
        // loading thread.
        this.handler.post(callback);
    }
}
