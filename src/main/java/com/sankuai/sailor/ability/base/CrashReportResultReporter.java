/*
 * Reports whether a crash upload succeeded or failed as one tagged metric,
 * "platform_crash_report_result", through the config provider; CrashTask installs an instance as
 * the crash reporter callback.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.HashMap;

/**
 *自定义上报的监控
 **/
public final class CrashReportResultReporter {
    public void reportCrashSuccess() {
        // 成功
        HashMap tags = androidx.compose.ui.graphics.colorspace.b.b("result", "success");

        ProviderHub.getInstance().getConfigProvider().reportTagged(
                "platform_crash_report_result", tags);
    }

    public void reportCrashFailure() {
        // 失败
        HashMap tags = androidx.compose.ui.graphics.colorspace.b.b("result", "fail");

        ProviderHub.getInstance().getConfigProvider().reportTagged(
                "platform_crash_report_result", tags);
    }
}
