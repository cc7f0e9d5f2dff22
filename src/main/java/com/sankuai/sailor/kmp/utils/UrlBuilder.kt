package com.sankuai.sailor.kmp.utils

import android.net.Uri

/**
 * Puts parameters on a page address as query parameters, after the ones it already has.
 */
object UrlBuilder {
    /**
     * Each entry is appended as its text; null values are left out, as the app's
     * UriUtils.appendQueryParams leaves them out.
     */
    fun buildUrl(url: String, params: Map<String, Any?>): String {
        val builder = Uri.parse(url).buildUpon()
        for ((key, value) in params) {
            if (value != null) {
                builder.appendQueryParameter(key, value.toString())
            }
        }
        return builder.build().toString()
    }

    fun appendParams(url: String, vararg params: Pair<String, Any?>): String = buildUrl(url, params.toMap())
}
