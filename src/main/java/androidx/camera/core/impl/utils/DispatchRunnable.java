/*
 * Defers one of two calls behind Runnable. Opcode 0 hands the target runnable and a CountDownLatch
 * to Threads.a. Every other opcode asks a K3HomeViewModel to do a lightweight order status refresh
 * for the string argument.
 */
package androidx.camera.core.impl.utils;

import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object object, int n) {
        this.opcode = n;
        this.target = target;
        this.argument = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                ((K3HomeViewModel) this.target).doRefreshOrderStatusLightweight((String) this.argument);
                return;
            }
            // Only opcode 0 reaches this branch; any other value, including negatives, takes the
            // default branch above.
            case 0: 
                Runnable runnable = (Runnable) this.target;
                Threads.a(runnable, (CountDownLatch)this.argument);
        }
    }
}
