package com.sankuai.sailor.kmp.mine.utils

import com.sankuai.sailor.kmp.utils.RouterHelper

/**
 * Opens the pages the mine page's entries link to, through the app's router.
 */
object MineRouter {
    fun open(url: String) {
        MineLogger.log("Router", "open $url")
        RouterHelper.open(url)
    }

    /** A growth banner's redirect config is the page's URL. */
    fun openRedirectConfig(redirectUrl: String) {
        open(redirectUrl)
    }
}
