package androidx.core.widget;

/**
 * Runs the runnable it wraps on the thread that runs it.
 */
public final class c implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public c(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
