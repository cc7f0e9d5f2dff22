/*
 * Fixed set of event names that the reporting path treats as standard. Both
 * RecceStatistics2.reportEvent and ReportDispatcher.reportPayEvent use isKnownEvent to keep these
 * names off the pay channel, so only non-standard events reach it.
 */
package com.meituan.android.recce.statistics;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 已知打点事件集合
 */

public final class StatisticsEvents {

    /**
     * 已知事件清单
     */
    public static final HashSet<String> knownEvents = new HashSet<>(
            Arrays.asList(
                    "recce_run_foundation_start",
                    "recce_run_biz_wasm_start",
                    "recce_run_biz_start",
                    "recce_run_biz_end",
                    "recce_show_end",
                    "recce_bridge_call_start",
                    "recce_bridge_call_end",
                    "recce_api_call_start",
                    "recce_api_call_end",
                    "recce_platform_tti_view_draw",
                    "recce_platform_tti_view_report"
            )
    );

    /**
     * The match is exact and case-sensitive. A null name returns false, because HashSet accepts
     * null lookups.
     */
    public static boolean isKnownEvent(String eventName) {
        return knownEvents.contains(eventName);
    }
}
