/*
 * Runnable that is also Serializable, declared among the completion types.
 */
package com.meituan.msc.common.support.java.util.concurrent;

import java.io.Serializable;

final class CompletableFuture$AsyncRun implements Runnable, Serializable {
    @Override
    public final void run() {
    }
}
