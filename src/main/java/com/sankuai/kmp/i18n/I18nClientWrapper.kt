/*
 * Wraps an I18nClient and returns its text for the "loadingtxt" key.
 */
package com.sankuai.kmp.i18n

import com.rallavik.android.i18n.client.I18nClient

class I18nClientWrapper(@JvmField val client: I18nClient) {
    fun getLoadingText(): String {
        return client.getText("loadingtxt")
    }
}
