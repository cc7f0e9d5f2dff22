package androidx.camera.view;

import android.app.Activity;

import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;

/**
 * A posted step that the minified build put under this CameraX name; its kind says what it does:
 * 1 finishes the neo page's activity once its downgrade page was opened, unless the activity is
 * already finishing or destroyed.
 */
public final class w implements Runnable {
    public final Object target;
    public final int kind;

    public w(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                Activity activity = ((ActivityContext) target).getActivity();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
