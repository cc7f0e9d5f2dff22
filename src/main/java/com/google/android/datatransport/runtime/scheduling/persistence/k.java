// A task that the alvotia SDK posts on its scheduler, which the minified build put under this
// transport name. Kind 2 is DhcpInfoProvider.collect's: it reads the DHCP info for the handler.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.alvotia.internal.DhcpInfoProvider;

import kotlin.jvm.functions.Function1;

public final class k implements Runnable {
    private final Object first;
    private final Object second;
    private final int kind;

    public k(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            DhcpInfoProvider.requestInfo$lambda$0((Function1) first, (DhcpInfoProvider) second);
            return;
        }
        throw new IllegalStateException("persistence.k: no file shows the step of kind " + kind);
    }
}
