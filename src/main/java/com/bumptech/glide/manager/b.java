// The app's own helpers merged by the minified build under this Glide name: the home popup
// manager's reports (j the report task firing before any flush, k one queued popup's kind, l the
// queue's lowest priority of each kind, h a failure), the IM session list's load time (i) and the
// host's MRN config, NetworkConfig's one instance (g), made on first use.
package com.bumptech.glide.manager;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.mrn.config.NetworkConfig;
import com.sankuai.xm.im.cache.CacheStatistics;

import java.util.HashMap;
import java.util.Map;

public final class b {
    private static final String POPUP_CATEGORY = "home_popup_manager";

    private b() {
    }

    public static NetworkConfig g() {
        if (NetworkConfig.instance == null) {
            synchronized (NetworkConfig.class) {
                if (NetworkConfig.instance == null) {
                    NetworkConfig.instance = new NetworkConfig();
                }
            }
        }
        return NetworkConfig.instance;
    }

    /** The report task ran before the queue was ever flushed, so popups now dispatch directly. */
    public static void j() {
        report("no_flush", null);
    }

    /** The kind of a popup left in the queue: "home_popup" or "t_matirx". */
    public static void k(String popupType) {
        Map<String, Object> values = new HashMap<>();
        values.put("popupType", popupType);
        report("single_popup", values);
    }

    /**
     * The queue's state: triggerType 0 for the timed report, 1 when the queue reached two entries;
     * "-1" where no popup of that kind is queued.
     */
    public static void l(int triggerType, String oldMaxPriority, String newMaxPriority) {
        Map<String, Object> values = new HashMap<>();
        values.put("triggerType", triggerType);
        values.put("oldMaxPriority", oldMaxPriority);
        values.put("newMaxPriority", newMaxPriority);
        report("queue_state", values);
    }

    public static void h(String error) {
        Map<String, Object> values = new HashMap<>();
        values.put("error", error);
        report("error", values);
    }

    /** count sessions of the service type were read from the database in cost milliseconds. */
    public static void i(long cost, int count, short serviceType) {
        CacheStatistics.reportLoad(count, -1, cost, "SessionLoad" + serviceType);
    }

    private static void report(String details, Map<String, Object> values) {
        Babel.log(POPUP_CATEGORY, details, values == null ? new HashMap<>() : values);
    }
}
