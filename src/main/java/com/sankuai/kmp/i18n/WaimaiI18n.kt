package com.sankuai.kmp.i18n

import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.rallavik.android.i18n.I18nFacade
import com.rallavik.android.i18n.MLocale

/**
 * 基于 I18nClient 的国际化实现
 */
object WaimaiI18n : I18n {
    private val textFormatterLazy: Lazy<I18nTextUtils> = lazy { I18nTextUtils() }

    /**
     * Not cached, so it is checked again on each read.
     */
    override val isRtl: Boolean
        get() = MLocale.isLocaleEnabled(SecurityHelper.getContext())

    /**
     * Only the riyal symbol replacement is applied; the text is not looked up by key.
     */
    override fun translate(text: String): String {
        val formatter = textFormatterLazy.value
        return formatter.replaceRiyalSymbol2(text)
    }

    override fun getLocale(): I18nClientWrapper {
        // !! throws NullPointerException when no client exists for this key.
        val client = I18nFacade.getClientByKey("4", "YOUR_I18N_APP_KEY")!!
        return I18nClientWrapper(client)
    }
}
