package com.meituan.android.cipstoragemetrics;

import android.app.Application;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.meituan.Lifecycle.AppLifecycleListener;

/**
 * Keeps the usage frequency that the storage strategy and the metrics report read from the
 * metrics store: the number of days the app came to the foreground (active_days), the days since
 * the first of them (days_since_first_use) and when the last one was counted (frequency_timestamp).
 * A day is counted once, on its first foreground.
 */
public final class StorageLifecycleListener implements AppLifecycleListener {
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    public final Application app;

    public StorageLifecycleListener(Application app) {
        this.app = app;
    }

    @Override
    public final void applicationEnterForeground() {
        CipStorage storage = CipStorage.getInstance(app, "mtplatform_cipsMetrics");
        long now = System.currentTimeMillis();
        long last = storage.getLong("frequency_timestamp", -1L);
        if (last == -1L) {
            storage.setInteger(1, "active_days");
            storage.setLong(0L, "days_since_first_use");
        } else if (!CIPSStrategy.isSameDay(now, last)) {
            storage.setInteger(storage.getInteger("active_days", 0) + 1, "active_days");
            long days = storage.getLong("days_since_first_use", 0L) + now / DAY_MILLIS - last / DAY_MILLIS;
            storage.setLong(days, "days_since_first_use");
        } else {
            return;
        }
        storage.setLong(now, "frequency_timestamp");
    }

    @Override
    public final void applicationEnterBackground() {
    }
}
