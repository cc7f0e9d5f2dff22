// Stands in for the Kwai VOD player's RemoteConfigManager (com.kwai.video.waynevod, not served by
// Maven): the remote configs by key. No remote config is fetched on this host, so none is held.
package com.kwai.video.waynevod.config.remote;

public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    private final ConfigProvider configProvider = new ConfigProvider();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    /** The config store (the class name is this stand-in's own). */
    public static final class ConfigProvider {
        /** The config text under the key: none (null) here. */
        public String getConfig(String key) {
            return null;
        }
    }
}
