package androidx.core.widget;

import com.sankuai.sailor.homepage.k3.widget.SkeletonLoadingView;

/**
 * The end of the skeleton's entrance animation: the sweep light starts, after its delay.
 */
public final class b implements Runnable {
    public final Object view;
    public final int kind;

    public b(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((SkeletonLoadingView) this.view).sweepLight.startSweep(true);
    }
}
