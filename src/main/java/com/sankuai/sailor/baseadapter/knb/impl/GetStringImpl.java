/*
 * Looks up localized strings by name through an i18n client that is created on the first call and
 * reused afterwards.
 */
package com.sankuai.sailor.baseadapter.knb.impl;

import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;
import com.sankuai.titans.protocol.utils.IGetString;

public class GetStringImpl implements IGetString {
    I18nClient stringSource = null;

    @Override
    public String getString(String name) {
        // Created lazily on first lookup
        if (stringSource == null) {
            stringSource = I18nFacade.getClient("4", "APP_KEY_PLACEHOLDER");
        }
        // Whatever the client returns for an unknown name is passed straight back.
        return stringSource.getString(name);
    }
}
