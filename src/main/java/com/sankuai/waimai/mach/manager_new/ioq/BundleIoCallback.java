/*
 * Reports a finished IO task, with the exception when it failed.
 */
package com.sankuai.waimai.mach.manager_new.ioq;

/**
 * IO回调接口
 */
public interface BundleIoCallback {

    void onSuccess(IoTask callable);

    void onError(IoTask callable, final Exception exception);
}
