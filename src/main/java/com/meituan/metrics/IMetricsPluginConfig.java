/*
 * Plugin configuration contract: implementers must supply init and a JSON config, while enable and
 * debug default to false and getLibLoader defaults to null.
 */
package com.meituan.metrics;

import org.json.JSONObject;

public interface IMetricsPluginConfig {

    IMetricsPluginConfig init();

    JSONObject config();

    default boolean enable() {
        return false;
    }

    default boolean debug() {
        return false;
    }

    default IMetricsLibLoader getLibLoader() {
        return null;
    }
}
