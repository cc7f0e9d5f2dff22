/*
 * Applies the I18nClient replace rules to the given text and returns the result.
 */
package com.sankuai.kmp.i18n

import com.rallavik.android.i18n.client.I18nClient

internal class I18nTextUtils {

    fun replaceRiyalSymbol2(text: String): String {
        return I18nClient.applyReplaceRules(text)
    }

}
