package com.sankuai.sailor.kmp.components.pullrefresh.core

/**
 * Where the footer pull of a RefreshState stands.
 */
enum class FooterState {
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
}
