package com.sankuai.sailor.kmp.mine.repositories

/**
 * The app language shown at the list's foot and its picker.
 */
data class MineLoadMoreState(
    val showLanguagePicker: Boolean = false,
    val locale: String = "",
    val displayName: String = "",
) {
    val showLoadMore: Boolean
        get() = showLanguagePicker
}
