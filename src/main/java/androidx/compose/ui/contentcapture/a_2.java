package androidx.compose.ui.contentcapture;

import com.alvotia.internal.TimedCollector;

/**
 * A posted step that the minified build put under this Compose name; its kind says what it does:
 * 1 is a TimedCollector's second timer, which marks the collector inactive
 * (TimedCollector.deactivate).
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
            case 1:
                TimedCollector.deactivate((TimedCollector) target);
                return;
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
