package com.sankuai.sailor.infra.provider.interfaces;

/**
 * The host's text scenes; ProviderHub.getTrackingProvider returns it.
 */
public interface TrackingProvider {
    String getCommonConfirmText();
}
