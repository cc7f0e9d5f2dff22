package com.sankuai.sailor.kmp.mine.repositories

/**
 * The page's user and its whole-page loading or error state.
 */
data class MineLoadState(
    val user: MineUser? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorTitle: String = "",
    val errorMessage: String = "",
    val retryText: String = "",
) {
    fun isLoggedIn(): Boolean = !user?.token.isNullOrEmpty()
}
