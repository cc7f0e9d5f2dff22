package androidx.activity;

import com.meituan.android.dynamiclayout.api.list.PrefetchManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.concurrent.TimeUnit;

/**
 * A step that the minified build put under this androidx name; its kind says what it does: 1 is
 * one of the prefetch manager's async consumers, which runs the pending prefetch tasks, newest
 * first, for as long as the manager stays started, and waits a frame while none are queued.
 */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        PrefetchManager manager = (PrefetchManager) target;
        while (manager.started) {
            try {
                if (manager.pendingTasks.isEmpty()) {
                    TimeUnit.NANOSECONDS.sleep(16670000L);
                    continue;
                }
                manager.runPendingSync();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable e) {
                Logger2.error("DynamicLayout#PrefetchManager", "prefetch consumer error", e);
            }
        }
    }
}
