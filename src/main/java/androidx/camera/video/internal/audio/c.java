/*
 * Runnable holding two captured objects and an int kind set at construction; run casts the objects
 * to the types the kind's branch needs and makes one deferred call. Kind 0 passes a callback and a
 * Throwable to a static method, kind 1 notifies plugins, and any other value reports two maps.
 */
package androidx.camera.video.internal.audio;

import com.meituan.android.recce.context.RecceComponent;
import com.meituan.android.recce.lifecycle.PluginNotifier;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.sankuai.sailor.flash.monitor.EventPayloadReporter;

import java.util.HashMap;
import java.util.List;

public final class c implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public c(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                AudioSource.c((AudioSource.AudioSourceCallback) this.b, (Throwable) this.c);
                return;
            case 1:
                List<ReccePlugin> list = ((PluginNotifier) this.b).plugins;
                // With a null plugin list nothing happens; otherwise onRootViewDestroy goes to
                // each plugin in list order with the same component.
                if (list != null) {
                    for (ReccePlugin plugin : list) {
                        plugin.onRootViewDestroy((RecceComponent) this.c);
                    }
                    return;
                }
                return;
            default:
                EventPayloadReporter.report((HashMap) this.b, (HashMap) this.c);
                return;
        }
    }
}
