package com.sankuai.sailor.infra.provider.interfaces;

/**
 * Marker type with no methods; ProviderHub.getSessionProvider returns it.
 */
public interface SessionProvider {
}
