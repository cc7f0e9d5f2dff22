package com.meituan.met.mercury.load.core;

import java.util.Map;

/**
 * The options of one resource load: where the resource is kept (0 the cache part, 1 the document
 * part), the business SDK's version, and extra parameters the business sends along.
 */
public class DDLoadParams {
    public final int storageMode;
    public String businessSdkVersion;
    public Map<String, Object> extraParams;

    public DDLoadParams(int storageMode) {
        this.storageMode = storageMode;
    }

    public void setBusinessSdkVersion(String businessSdkVersion) {
        this.businessSdkVersion = businessSdkVersion;
    }
}
