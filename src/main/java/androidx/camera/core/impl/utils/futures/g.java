package androidx.camera.core.impl.utils.futures;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.sankuai.litho.VerticalScrollerPagerForLitho;

/**
 * A posted step that the minified build put under this CameraX name; its kind says what it does:
 * 3 is the vertical pager's auto loop tick, which plays the next page; 4 schedules the exposure of
 * a layout controller that was just rendered (attachTo(null), as the flash list's delayed step
 * does 500 ms after a render).
 */
public final class g implements Runnable {
    public final VerticalScrollerPagerForLitho target;
    public final DynamicController controller;
    public final int kind;

    public g(VerticalScrollerPagerForLitho target, int kind) {
        this.target = target;
        this.controller = null;
        this.kind = kind;
    }

    public g(DynamicController controller, int kind) {
        this.target = null;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                target.autoPlay();
                return;
            case 4:
                controller.attachTo(null);
                return;
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
