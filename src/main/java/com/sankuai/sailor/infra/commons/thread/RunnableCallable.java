/*
 * Adapts a Runnable to a Callable whose call runs it and always returns null.
 */
package com.sankuai.sailor.infra.commons.thread;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final Runnable task;

    public RunnableCallable(Runnable task) {
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        // Exceptions are swallowed, but if MerchantThreadManager.exitOnTaskError is set the
        // process exits with status 0; Errors are not caught here.
        try {
            task.run();
        } catch (Exception e) {
            boolean exitOnError = MerchantThreadManager.exitOnTaskError;
            e.toString();
            if (MerchantThreadManager.exitOnTaskError) {
                System.exit(0);
            }
        }
        return null;
    }
}
