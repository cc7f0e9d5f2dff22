package com.sankuai.kmp.raptor;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class RaptorBridge extends AdapterHolder<RaptorDispatcher> {
    /**
     * Single shared holder for the dispatcher RaptorDispatcherImpl forwards to.
     */
    @NotNull
    public static final RaptorBridge instance = new RaptorBridge();

    /**
     * Hands the dispatcher that reports go to to the shared holder.
     */
    public static final class RaptorInitializer {
        public static void init(@NotNull RaptorDispatcher dispatcher) {
            instance.inject(dispatcher);
        }
    }
}
