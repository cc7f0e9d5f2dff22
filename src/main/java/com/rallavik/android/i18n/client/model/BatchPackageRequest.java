/*
 * Request body for a batch fetch that lists project and namespace id pairs; each NamespaceItem
 * carries one pair, built from both ids at once.
 */
package com.rallavik.android.i18n.client.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * <p>Description: 批量拉取请求体</p>
 *
 */
@Keep
public class BatchPackageRequest {
    public List<NamespaceItem> packageParam;

    @Keep
    public static class NamespaceItem {
        public String projectId;
        public String namespaceId;

        public NamespaceItem(String projectId, String namespaceId) {
            this.projectId = projectId;
            this.namespaceId = namespaceId;
        }
    }
}
