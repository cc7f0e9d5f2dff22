/*
 * Gives the GooglePayUtils pool daemon threads named GooglePay-Executor, so they never keep the
 * JVM alive.
 */
package com.sankuai.globalpay.paymentchannel.googlepay;

import java.util.concurrent.ThreadFactory;

public final class GooglePayThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return GooglePayUtils.createDaemonThread(runnable);
    }
}
