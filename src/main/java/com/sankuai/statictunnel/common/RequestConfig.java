/*
 * Value object holding the name, version, key and extra parameters of one request.
 */
package com.sankuai.statictunnel.common;

import java.util.HashMap;

/**
 * 请求的配置
 */
public final class RequestConfig {
    
    public final String name;

    public final String version;

    public final String key;

    public final HashMap params;

    public RequestConfig(String name, String version, String key, HashMap params) {
        this.name = name;
        this.version = version;
        this.key = key;
        this.params = params;
    }

    /**
     * Writes into the map passed to the constructor, not a copy, so the caller sees the change; a
     * null map makes this throw NullPointerException.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

}
