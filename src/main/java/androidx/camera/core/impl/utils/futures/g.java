package androidx.camera.core.impl.utils.futures;

import com.sankuai.litho.VerticalScrollerPagerForLitho;

/**
 * A posted step that the minified build put under this CameraX name; its kind says what it does:
 * 3 is the vertical pager's auto loop tick, which plays the next page.
 */
public final class g implements Runnable {
    public final VerticalScrollerPagerForLitho target;
    public final int kind;

    public g(VerticalScrollerPagerForLitho target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                target.autoPlay();
                return;
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
