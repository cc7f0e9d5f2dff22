package com.sankuai.sailor.kmp.mine.repositories

/**
 * The header's loading and network-error flags.
 */
data class MineHeaderState(
    val isNetError: Boolean = false,
    val loading: Boolean = false,
) {
    /** The metric key of a failed mine info request. */
    fun reportKey(): String = "cmp_mine_page_request"
}
