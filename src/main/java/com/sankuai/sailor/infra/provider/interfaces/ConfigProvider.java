package com.sankuai.sailor.infra.provider.interfaces;

/**
 * Marker type with no methods; ProviderHub.getConfigProvider returns it.
 */
public interface ConfigProvider {
}
