/*
 * Hooks SailorMonitor's metric and login events into the app's MonitorReporter singleton. Each
 * override forwards its arguments there and then returns true.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import androidx.annotation.NonNull;

import com.dianping.monitor.impl.n;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;

import java.util.HashMap;

public final class MonitorReporterHook extends SailorMonitor.MonitorHook {
    @Override
    public boolean interceptTags(String metricName, @NonNull n metricRecorder) {
        com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance().addCommonTags(metricName, metricRecorder);
        return true;
    }

    @Override
    public boolean interceptCount(String metric, HashMap<String, String> tags) {
        // Each count is recorded as a value of 1.0 with the caller's tags.
        com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance().recordValue(metric, 1.0F, tags);
        return true;
    }

    @Override
    public boolean interceptLoginFail() {
        com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance().reportLoginFail();
        return true;
    }

    @Override
    public boolean interceptLoginStart(LoginSourceType sourceType) {
        // The login source type is passed through unchanged. The fail and success hooks carry no
        // arguments.
        com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance().reportLoginStart(sourceType);
        return true;
    }

    @Override
    public boolean interceptLoginSuccess() {
        com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance().reportLoginSuccess();
        return true;
    }
}
