package com.sankuai.sailor.kmp.mine.utils

import com.sankuai.kmp.raptor.ErrorReport
import com.sankuai.sailor.kmp.utils.MetricReporter

/**
 * The mine page's request outcome metric and its error reports.
 */
object MineMonitor {
    private const val KEY = "cmp_mine_page_request"

    fun reportSuccess() {
        MetricReporter.report(KEY, 1.0, mapOf("type" to "S"))
    }

    fun reportFailure(code: String) {
        MetricReporter.report(KEY, 0.0, mapOf("type" to "F", "code" to code))
    }

    fun reportError(report: ErrorReport) {
        MineLogger.error("Monitor", report.name + " " + report.message, null)
    }
}
