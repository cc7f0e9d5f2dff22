package com.dianping.monitor.metric;

/**
 * A view action that the minified build put under this name; its kind says what it does. Kind 1 is
 * what RecceLottieViewManager.recycle posts for its Lottie view, and no file shows that action, so
 * no kind runs.
 */
public final class ViewActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        throw new IllegalStateException("no view action of kind " + kind);
    }
}
