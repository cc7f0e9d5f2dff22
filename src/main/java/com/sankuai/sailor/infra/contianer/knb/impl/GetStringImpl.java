/*
 * Resolves container strings by name through an i18n client that is created on the first getString
 * call and kept in a field for later calls.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import com.sankuai.titans.protocol.utils.IGetString;
import com.rallavik.android.i18n.I18nManager;
import com.rallavik.android.i18n.client.I18nClient;

public class GetStringImpl implements IGetString {

    public I18nClient i18nClient = null;

    @Override
    public String getString(String resName) {
        if(i18nClient == null) {
            // Created only when first needed, and reused after that.
            i18nClient = I18nManager.getClient("4", "dc912lfoof");
        }
        return i18nClient.getString(resName);
    }
}
