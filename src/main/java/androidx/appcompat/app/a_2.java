package androidx.appcompat.app;

import com.meituan.passport.oversea.monitor.MonitorFactory;

public final class a_2 {
    /**
     * The monitor of the named scene.
     */
    public static Object d(String scene) {
        return MonitorFactory.forScene(scene);
    }
}
