/*
 * Implements I18n on the shared context and the current MLocale locale. isRtl asks MLocale,
 * translate applies the client replace rules through a lazily created I18nTextUtils, and getLocale
 * builds a fresh LocaleInfo each call.
 */
package com.sankuai.kmp.i18n

import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.rallavik.android.i18n.I18nFacade
import com.rallavik.android.i18n.MLocale
import com.rallavik.android.i18n.client.locale.LocaleUtils
import com.rallavik.android.i18n.client.model.LanguageModel.LocaleInfo

/**
 * 基于 I18nClient 的国际化实现
 */
object WaimaiI18n : I18n {
    private val textFormatterLazy: Lazy<I18nTextUtils> = lazy { I18nTextUtils() }

    override fun isRtl(): Boolean = MLocale.isLocaleEnabled(SecurityHelper.getContext())

    override fun translate(text: String): String {
        val formatter = textFormatterLazy.value
        return formatter.replaceRiyalSymbol2(text)
    }

    override fun getLocale(): LocaleInfo {
        // Throws NullPointerException when getClientByKey returns null, before any LocaleInfo is
        // built.
        I18nFacade.getClientByKey("4", "YOUR_I18N_APP_KEY")!!
        return LocaleInfo().apply {
            locale = MLocale.getCurrentLocale().locale.toLanguageTag()
            // Uses the language tag set just above, e.g. "en-US".
            localizedDisplayName = LocaleUtils.getLocalizedDisplayName(SecurityHelper.getContext(), locale)
        }
    }
}
