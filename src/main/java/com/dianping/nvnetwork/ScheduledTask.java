/*
 * Runnable whose work is picked by taskType: 0 enables HTTP DNS, and every other value writes a
 * dated low-activity report to the log and then marks StorageMetricsReporter as reported.
 */
package com.dianping.nvnetwork;

import com.dianping.networklog.Logan;
import com.dianping.nvlbservice.HttpDnsManager;
import com.meituan.android.cipstoragemetrics.StorageMetricsReporter;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ScheduledTask implements Runnable {
    public final int taskType;

    public ScheduledTask(final int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                HttpDnsManager.getInstance().setEnabled(true);
                return;
            }
            default: {
                // The date is today in the device's default time zone, formatted as
                // year-month-day, and passed as a one-element array.
                Logan.s(new String[]{new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))}, "", "low_activity_users_report");
                StorageMetricsReporter.loganReported = true;
                return;
            }
        }
    }
}
