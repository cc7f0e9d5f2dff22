package com.sankuai.kmp.i18n

// Public entry point
object I18nService : I18n by I18nProvider.INSTANCE.getAdapter()
