package com.rallavik.android.i18n.client.model;

/**
 * A text namespace the app uses: its project id, namespace id and name.
 */
public class I18nConfig {
    public final String projectId;
    public final String namespaceId;
    public final String name;

    public I18nConfig(String projectId, String namespaceId, String name) {
        this.projectId = projectId;
        this.namespaceId = namespaceId;
        this.name = name;
    }
}
