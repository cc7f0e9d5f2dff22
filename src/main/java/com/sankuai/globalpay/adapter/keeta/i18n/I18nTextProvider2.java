/*
 * Lazily builds one shared provider whose I18nClient is obtained once, in the constructor, from
 * APP_ID and KEY_ID. Lookups never throw: getAllTexts falls back to an empty HashMap when the
 * client fails, and getTextOrDefault falls back to the caller's default.
 */
package com.sankuai.globalpay.adapter.keeta.i18n;

import android.text.TextUtils;

import com.rallavik.android.i18n.client.I18nClient;

import java.util.HashMap;
import java.util.Map;

public final class I18nTextProvider2 {

    private static final String APP_ID = "10";
    private static final String KEY_ID = "YOUR_I18N_PROJECT_KEY";
    public final I18nClient client;

    public static volatile I18nTextProvider2 instance;

    public I18nTextProvider2() {
        client = com.rallavik.android.i18n.b.m(APP_ID, KEY_ID);
    }

    public static I18nTextProvider2 getInstance() {
        if (instance == null) {
            synchronized (I18nTextProvider2.class) {
                if (instance == null) {
                    instance = new I18nTextProvider2();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getAllTexts() {
        try {
            return client.getCurrentValues();
        } catch (Exception e) {
            e.getMessage();
        }
        return new HashMap<>();
    }

    /**
     * A null or empty result, or any exception from getText, yields defaultText. For example, a
     * getText result of "" returns defaultText, not "".
     */
    public String getTextOrDefault(String textId, String defaultText) {
        String text = "";
        try {
            text = client.getText(textId);
        } catch (Exception e) {
            e.getMessage();
        }
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return defaultText;
    }
}
