package androidx.camera.lifecycle;

import com.sankuai.sailor.homepage.k3.K3HomeFragment;

/**
 * A step that the minified build put under this CameraX name; its kind says what it does: 2 is the
 * home page's layout update of its list, which K3HomeFragment.postLayoutUpdates posts beside the
 * app bar's (com.facetec.sdk.l1) to run after the current layout pass: the list asks for a new
 * layout.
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
        if (kind != 2) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        ((K3HomeFragment) target).listView.requestLayout();
    }
}
