/*
 * Experiment entry with two test values and one control value, read once at construction.
 * ArenaConfigRegistry reads this key for getLogReportGroup and isLogReportEnabled.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class LogReportConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_log_report_config_android";
    }

    @Override
    public final boolean isTest() {
        // Either test value qualifies; e.g. "shiyanzu1" gives isTest true, while isBase stays
        // false.
        return "shiyanzu1".equals(this.value) || "shiyanzu2".equals(this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        // A null value makes isLogReportEnabled in the registry return false.
        return "duizhaozu".equals(this.value);
    }

    public LogReportConfig(Context context) {
        this.value = null;
        try {
            // An exception is logged and leaves value null, so getLogReportGroup returns null.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_log_report_config_android");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
