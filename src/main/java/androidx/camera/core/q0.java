package androidx.camera.core;

import rx.functions.Action0;

/**
 * Runs the action it holds; kind tells which action it was made for.
 */
public final class q0 implements Runnable {
    public final Object action;
    public final int kind;

    public q0(Object action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((Action0) this.action).call();
    }
}
