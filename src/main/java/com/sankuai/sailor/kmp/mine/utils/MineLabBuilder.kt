package com.sankuai.sailor.kmp.mine.utils

/**
 * The labels of a module's click or view event: its type, its log data and the app's locale.
 */
object MineLabBuilder {
    fun build(type: Int, logData: String?, locale: String): Map<String, Any?> = mapOf(
        "type" to type,
        "log_data" to (logData ?: ""),
        "locale" to locale,
    )
}
