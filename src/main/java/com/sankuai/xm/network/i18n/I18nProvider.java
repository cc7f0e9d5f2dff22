package com.sankuai.xm.network.i18n;

/**
 * The host's translations of the IM SDK's texts, looked up by the Android string resource id.
 */
public interface I18nProvider {

    /**
     * The translated text of that resource, or null or empty when the host has none.
     */
    String getText(int id);
}
