/*
 * Implements the language service by storing the callback handed to setCallback.
 */
package com.rallavik.android.i18n;

import com.sankuai.sailor.i18n.sdk.I18nLanguageService;

import unnamed.ServiceCallback;

public class I18nLanguageServiceImpl implements I18nLanguageService {
    private ServiceCallback callback;

    @Override
    public final void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }
}
