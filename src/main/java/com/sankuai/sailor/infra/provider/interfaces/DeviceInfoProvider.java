package com.sankuai.sailor.infra.provider.interfaces;

/**
 * Marker type with no methods; ProviderHub.getDeviceInfoProvider returns it.
 */
public interface DeviceInfoProvider {
}
