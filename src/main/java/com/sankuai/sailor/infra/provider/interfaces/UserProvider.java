package com.sankuai.sailor.infra.provider.interfaces;

/**
 * Marker type with no methods; ProviderHub.getUserProvider returns it.
 */
public interface UserProvider {
}
