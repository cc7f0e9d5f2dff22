package com.meituan.android.paymentchannel.utils;

import java.util.concurrent.ThreadFactory;

/**
 * Threads of the card network check pool: daemons, so a pending check never keeps the process alive.
 */
public final class CardCheckThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "GooglePay-CardCheck");
        thread.setDaemon(true);
        return thread;
    }
}
