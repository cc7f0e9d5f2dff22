package androidx.appcompat.app;

import com.meituan.passport.oversea.monitor.MonitorFactory;

import java.util.HashMap;

public final class a_2 {
    /**
     * The monitor of the named scene.
     */
    public static Object d(String scene) {
        return MonitorFactory.forScene(scene);
    }

    /**
     * The text of two numbers, each after its label: (3, 7, "what=", " extra=") gives
     * "what=3 extra=7".
     */
    public static String e(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    /**
     * Counts the metric in the metrics map and gives a new params map that holds the one entry.
     */
    @SuppressWarnings("unchecked")
    public static HashMap g(int count, String metric, String key, String value, HashMap metrics) {
        metrics.put(metric, count);
        HashMap params = new HashMap();
        params.put(key, value);
        return params;
    }
}
