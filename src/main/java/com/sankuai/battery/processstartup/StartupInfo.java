/*
 * Gson-serialized record of how one process was started on a given date: a list of StartItem
 * entries, each with a reason code, a source component, a timestamp and a map of string extras.
 * @Keep stops shrinking from renaming or removing the fields, which the JSON field names depend
 * on. The list and the extras map are created lazily, so both stay null until the first add.
 */
package com.sankuai.battery.processstartup;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class StartupInfo {
    public String processName;
    public String date;
    @SerializedName("startItems")
    public List<StartItem> startItems;
    /**
     * Set at construction from BatteryUtils.getTodayStartMillis, not from the moment the object is
     * made.
     */
    public long ts;

    public StartupInfo(String processName, String date) {
        this.processName = processName;
        this.date = date;
        this.ts = BatteryUtils.getTodayStartMillis();
    }

    public void addInfo(StartItem info) {
        if (startItems == null) {
            startItems = new ArrayList<>();
        }
        startItems.add(info);
    }

    @Keep
    public static class StartItem {
        /**
         * Extra keys; StartupSourceTask writes SOURCE_REASON, SOURCE_COMPONENT and TARGET_PROCESS.
         */
        public static final String SOURCE_REASON = "source_reason";
        public static final String SOURCE_COMPONENT = "source_component";
        public static final String SOURCE_PROCESS = "source_process";
        public static final String TARGET_PROCESS = "target_process";
        public static final String COMPONENT_UNKNOWN = "component_unknown";
        public int reason = -1; //启动原因 {@link ApplicationStartInfo#reasonToString(int)}
        public String component; //来源
        public long ts; //时间
        @SerializedName("extra")
        public Map<String, String> extra;

        public StartItem(long ts) {
            this.ts = ts;
        }

        public void addExtra(String key, String value) {
            if (extra == null) {
                extra = new HashMap<>();
            }
            extra.put(key, value);
        }

        /**
         * Returns null both when no extra was ever added and when the key is absent.
         */
        public String getExtra(String key) {
            if (extra == null) {
                return null;
            }
            return extra.get(key);
        }

        @Override
        public String toString() {
            return "StartItem{" +
                    "reason=" + ApplicationStartInfo.reasonToString(reason) +
                    ", component='" + component + '\'' +
                    ", ts=" + TimeUtil.formatTimeStamp(ts) +
                    ", extra=" + extra +
                    '}';
        }
    }
}
