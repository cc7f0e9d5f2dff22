package com.sankuai.sailor.infra.provider.interfaces;

/**
 * Marker type with no methods; ProviderHub.getTrackingProvider returns it.
 */
public interface TrackingProvider {
}
