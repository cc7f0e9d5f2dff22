package androidx.camera.camera2.internal;

import com.sankuai.sailor.compass.CompassConfigManager;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.FeedbackCardDelegate;

/**
 * A posted step that the minified build put under this CameraX name; its kind says what it does:
 * 2 fetches the compass config once the first activity is created (source 0, beside the
 * activity-interval fetch's 1 and the recovery fetch's 2), 3 closes the feedback dialog once its
 * mask has faded out.
 */
public final class b4 implements Runnable {
    public final Object target;
    public final int kind;

    public b4(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((CompassConfigManager) target).fetchConfig(0);
                return;
            case 3: {
                FeedbackCardDelegate.FeedbackDialogView view = (FeedbackCardDelegate.FeedbackDialogView) target;
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
