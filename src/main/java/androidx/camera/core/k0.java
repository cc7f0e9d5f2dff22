package androidx.camera.core;

import android.view.View;

import com.meituan.android.recce.views.RecceRootView;
import com.sankuai.globalpay.service.compat.GPRecceController;

/**
 * A step that the minified build put under this CameraX name. Kind 2 is what the pay Recce page's
 * render handler posts when the page has rendered: the safe area goes to the page, then the root
 * view is shown and laid out again, as the Neo Recce kernel does on the same event
 * (DeferredActionRunnable kind 0). No file shows the other kinds.
 */
public final class k0 implements Runnable {
    public final Object target;
    public final Object param;
    public final int kind;

    public k0(Object target, Object param, int kind) {
        this.target = target;
        this.param = param;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 2) {
            throw new IllegalStateException("camera.core.k0 kind " + this.kind + ": no file shows this step");
        }
        RecceRootView rootView = (RecceRootView) this.param;
        GPRecceController.Companion.notifySafeAreaChanged((GPRecceController) this.target);
        rootView.setVisibility(View.VISIBLE);
        rootView.invalidate();
        rootView.requestLayout();
    }
}
