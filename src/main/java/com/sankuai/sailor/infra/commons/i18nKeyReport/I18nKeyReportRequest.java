package com.sankuai.sailor.infra.commons.i18nKeyReport;

import java.util.List;
import java.util.Map;

/**
 * The body of one key-usage report, sent as JSON: who reports (app key, version, environment,
 * region), for which text namespace, and the counts per language and text version.
 */
public final class I18nKeyReportRequest {
    private String clientAppkey;
    private String clientVersion;
    private String clientEnv;
    private String region;
    private String projectId;
    private String namespaceId;
    private Map<String, Map<String, List<Integer>>> keyCount;

    public void setClientAppkey(String clientAppkey) {
        this.clientAppkey = clientAppkey;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setClientEnv(String clientEnv) {
        this.clientEnv = clientEnv;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setKeyCount(Map<String, Map<String, List<Integer>>> keyCount) {
        this.keyCount = keyCount;
    }
}
