package androidx.activity;

import com.meituan.android.dynamiclayout.widget.AnimatedDotView;
import com.sankuai.litho.snapshot.SnapshotTask;

/**
 * A posted step that the minified build put under this androidx name; its kind and target say
 * what it does: kind 2 on a dot view starts the dot's animation, kind 4 on a snapshot task starts
 * its loading (when its wait runs out or it is cancelled).
 */
public final class i implements Runnable {
    public final Object target;
    public final int kind;

    public i(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2 && target instanceof AnimatedDotView) {
            ((AnimatedDotView) target).animator.start();
            return;
        }
        if (kind == 4 && target instanceof SnapshotTask) {
            ((SnapshotTask) target).startLoading();
            return;
        }
        throw new IllegalStateException("no step of kind " + kind + " for " + target);
    }
}
