/*
 * Runnable that stores two objects and an int kind, then makes one deferred call chosen by that
 * kind when an executor or handler runs it. Both Object fields are cast to the types the chosen
 * branch expects, so a kind paired with the wrong arguments fails with ClassCastException only
 * when run executes, not at construction.
 */
package androidx.camera.video.internal.audio;

import androidx.camera.video.internal.BufferProvider;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.lifecycle.PluginNotifier;
import com.meituan.android.recce.plugin.ReccePlugin;

import java.util.List;

public final class b implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Argument order differs from field order: first goes to b, second to c, and kind to a.
     */
    public b(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 forward to static methods; every other value, not just 2, takes the plugin
        // branch.
        switch (this.a) {
            case 0:
                AudioSource.d((AudioSource) this.b, (BufferProvider) this.c);
                return;
            case 1:
                ActivityHandler activityHandler = (ActivityHandler) this.b;
                ActivityHandler.U((AdjustThirdPartySharing) this.c, activityHandler);
                return;
            default:
                List<ReccePlugin> list = ((PluginNotifier) this.b).plugins;
                // A null plugin list makes the run a no-op; otherwise each plugin receives
                // onDestroy with the same context, in list order.
                if (list != null) {
                    for (ReccePlugin plugin : list) {
                        plugin.onDestroy((RecceContext) this.c);
                    }
                    return;
                }
                return;
        }
    }
}
