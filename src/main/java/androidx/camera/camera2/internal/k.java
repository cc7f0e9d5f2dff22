package androidx.camera.camera2.internal;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.knb.bridge.api.window_api.BaseNavigationItemApi;
import com.meituan.android.knb.protocol.TitleBarConfig;

/**
 * A posted step that the minified build put under this CameraX name; its kind says what it does:
 * 2 dispatches a delayed layout event to the controller that owns the handler (unless the
 * controller is gone), 3 shows a title-bar button that a KNB page asked for.
 */
public final class k implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public k(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                DynamicLayoutController owner = ((DynamicLayoutController.OwnerHandler) target).owner.get();
                if (owner != null) {
                    owner.dispatchEvent((Event2) value);
                }
                return;
            }
            case 3:
                ((BaseNavigationItemApi) target).applyButton((TitleBarConfig) value, false);
                return;
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
