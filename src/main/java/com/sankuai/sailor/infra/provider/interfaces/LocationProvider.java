package com.sankuai.sailor.infra.provider.interfaces;

/**
 * Marker type with no methods; ProviderHub.getLocationProvider returns it.
 */
public interface LocationProvider {
}
