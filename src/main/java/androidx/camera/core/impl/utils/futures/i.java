package androidx.camera.core.impl.utils.futures;

import com.sankuai.sailor.flash.monitor.ReliableEventQueue;
import com.sankuai.sailor.homepage.k3.bottomorder.OrderStatusBottomView;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * A posted step that the minified build put under this CameraX name; its kind says what it does:
 * 3 starts the reliable event queue's cold-start drain over every stored event, 4 hides the order
 * status bar.
 */
public final class i implements Runnable {
    public final Object target;
    public final int kind;

    public i(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ReliableEventQueue queue = (ReliableEventQueue) target;
                Map<String, ?> stored = queue.storage.getAll();
                ArrayDeque<Map.Entry<String, ?>> deque = new ArrayDeque<>();
                if (stored != null) {
                    deque.addAll(stored.entrySet());
                }
                queue.drainNext(deque);
                return;
            }
            case 4:
                ((OrderStatusBottomView) target).hide();
                return;
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
