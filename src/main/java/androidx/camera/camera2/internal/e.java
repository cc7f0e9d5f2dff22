package androidx.camera.camera2.internal;

/**
 * A posted step that the minified build put under this CameraX name; its kind says what it does:
 * 1 is what a pay page does once its loading timed out with the "hidden" action and the toast (if
 * any) has been shown. Nothing in the tree says what that step is, so it throws.
 */
public final class e implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public e(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                throw new IllegalStateException("e: the step after a pay page's hidden loading timeout is missing");
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
