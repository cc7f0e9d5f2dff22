package com.sankuai.sailor.kmp.utils

import com.meituan.android.common.babel.Babel

/**
 * Sends one metric value under its key with its tags.
 */
object MetricReporter {
    fun report(key: String, value: Double, tags: Map<String, String>) {
        Babel.logRT(key, value.toString(), tags)
    }
}
