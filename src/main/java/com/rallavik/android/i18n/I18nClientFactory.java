package com.rallavik.android.i18n;

import com.rallavik.android.i18n.client.I18nClient;

/**
 * The text client of a project and namespace, shared as {@link I18nFacade#getClient} shares it.
 */
public final class I18nClientFactory {
    private I18nClientFactory() {
    }

    public static I18nClient createClient(String projectId, String namespaceId) {
        return I18nFacade.getClient(projectId, namespaceId);
    }
}
