package com.sankuai.waimai.alita.platform.monitor;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Alita's monitor: availability logs (a name, 1 for success or 0 for failure, the business and
 * tags), each sent to the report log when it is committed.
 */
public final class AlitaMonitorCenter {
    private static final AlitaMonitorCenter CENTER = new AlitaMonitorCenter();

    private final Monitor monitor = new Monitor();

    public static AlitaMonitorCenter getCenter() {
        return CENTER;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public static final class Monitor {

        public AvailabilityLogBuilder availabilityLogBuilder(String name, int status, String bizName) {
            return new AvailabilityLogBuilder(name, status, bizName);
        }
    }

    /**
     * One availability log; nothing is sent until commit.
     */
    public static final class AvailabilityLogBuilder {
        private final String name;
        private final int status;
        private final Map<String, Object> tags = new HashMap<>();

        AvailabilityLogBuilder(String name, int status, String bizName) {
            this.name = name;
            this.status = status;
            tags.put("biz", bizName);
        }

        public AvailabilityLogBuilder addTags(String key, String value) {
            if (key != null) {
                tags.put(key, value);
            }
            return this;
        }

        public void commit() {
            Babel.log(new Log.Builder("").tag(name).value(status).optional(tags).build());
        }
    }
}
