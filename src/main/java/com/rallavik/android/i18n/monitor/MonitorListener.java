package com.rallavik.android.i18n.monitor;

import java.util.HashMap;

/**
 * An {@link I18nMonitor} that takes the reports as events.
 */
public interface MonitorListener extends I18nMonitor {
    void onReport(HashMap values, HashMap tags);

    @Override
    default void report(HashMap values, HashMap tags) {
        onReport(values, tags);
    }
}
