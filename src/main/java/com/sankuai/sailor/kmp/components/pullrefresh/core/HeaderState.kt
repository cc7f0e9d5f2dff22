package com.sankuai.sailor.kmp.components.pullrefresh.core

/**
 * Where the header pull of a RefreshState stands.
 */
enum class HeaderState {
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
}
