/*
 * A thread factory that names each new thread tunnelkit_exec# followed by the next counter value;
 * the counter must be set before first use.
 */
package com.dianping.nvtunnelkit.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory
    {
        public AtomicInteger counter;
        
        @Override
        public final Thread newThread(@NonNull final Runnable runnable) {
            // incrementAndGet bumps the counter before reading it, so a counter set to 1 names the
            // first thread tunnelkit_exec#2.
            return new Thread(runnable, "tunnelkit_exec#" + this.counter.incrementAndGet());
        }
    }
