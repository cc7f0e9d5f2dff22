package androidx.compose.ui.viewinterop;

import com.sankuai.sailor.homepage.k3.bottomorder.BottomNotificationBar;

/**
 * A posted step that the minified build put under this Compose name; its kind says what it does:
 * 7 is the bottom notification bar's auto-hide when its display time runs out.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                BottomNotificationBar bar = (BottomNotificationBar) target;
                // The task has run, so nothing is left to cancel; reset hides the bar and tells
                // the view model and the listener.
                bar.pendingHideTask = null;
                bar.reset();
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
