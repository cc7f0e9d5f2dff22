/*
 * Abstract base whose run calls fire, so any Runnable executor drives each subclass's step.
 */
package com.meituan.msc.common.support.java.util.concurrent;

import java.io.Serializable;

abstract class CompletableFuture$Completion implements Runnable, Serializable {
    public CompletableFuture$Completion() {
    }

    @Override
    public final void run() {
        fire();
    }

    public abstract void fire();
}
