package com.sankuai.battery.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.battery.processstartup.StartupInfo;
import com.sankuai.common.utils.ProcessUtils;

/**
 * The power module's stored switches and each process's record of the day's starts, in one CIPS
 * channel shared by the app's processes.
 */
public final class ProcessInfoStorage {
    private static final String CHANNEL = "battery_process_info";
    private static final String KEY_STARTUP_PREFIX = "startup_";
    private static final Gson GSON = new Gson();

    private ProcessInfoStorage() {
    }

    private static CipStorage storage(Context context) {
        return CipStorage.getInstance(context, 2, CHANNEL);
    }

    /**
     * A stored switch; off until something has stored it on.
     */
    public static boolean getFlag(Context context, String key) {
        return storage(context).getBoolean(key, false);
    }

    /**
     * Adds the item to this process's record of today. A record of an earlier day is replaced by
     * a new one, so the stored record holds one day's starts.
     */
    public static synchronized void addStartItem(Context context, StartupInfo.StartItem item) {
        String processName = ProcessUtils.getCurrentProcessName(context);
        String key = KEY_STARTUP_PREFIX + processName;
        String today = TimeUtil.currentDate();
        CipStorage storage = storage(context);
        String json = storage.getString(key, null);
        StartupInfo info = TextUtils.isEmpty(json) ? null : GSON.fromJson(json, StartupInfo.class);
        if (info == null || !TextUtils.equals(info.date, today)) {
            info = new StartupInfo(processName, today);
        }
        info.addInfo(item);
        storage.setString(key, GSON.toJson(info));
    }
}
