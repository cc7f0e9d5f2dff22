package com.sankuai.sailor.kmp.utils

import com.dianping.nvnetwork.tnold.secure.SecurityHelper

/**
 * Opens pages by URL from the Kotlin screens, which hold no context: the app's router starts them
 * from the application context in a new task.
 */
object RouterHelper {
    fun open(url: String) {
        com.sankuai.waimai.foundation.router.RouterHelper.open(SecurityHelper.getContext(), url)
    }

    /**
     * The params go on the URL's query, as the IM opens the refund detail page with its
     * afterSaleId and isNotFromPush.
     */
    fun navigateWithParams(url: String, params: Map<String, Any?>) {
        open(UrlBuilder.buildUrl(url, params))
    }
}
