/*
 * Looks up home-page display text through one shared client, built from the configured project and
 * namespace ids when the class is first loaded.
 */
package com.sankuai.sailor.homepage.k3.utils;

import com.sankuai.sailor.SailorInit;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

public final class I18nStrings {

    /**
     * 首页使用的国际化文案客户端
     */
    public static final I18nClient i18nClient =
            I18nFacade.getClientByKey(
                    SailorInit.getConfig().i18nProps().projectId(),
                    SailorInit.getConfig().i18nProps().namespaceId());

    public static String getDefaultErrorMessage() {
        return i18nClient.getTextOrDefault("shouye_default_4", "Something went wrong! Please try again.");
    }

    public static String translate(String key) {
        return i18nClient.getText(key);
    }
}
