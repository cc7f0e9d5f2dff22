package com.meituan.android.upgrade.report;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.Map;

/**
 * Sends the upgrade events (dialog shows, clicks, install results) through Babel.
 */
public final class UpgradeReporter {
    private static final UpgradeReporter INSTANCE = new UpgradeReporter();

    public static UpgradeReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, long value, Map<String, Object> values) {
        Babel.log(new Log.Builder("").tag(event).value(value).optional(values).build());
    }
}
