package com.sankuai.globalpay.service.registry.net;

/**
 * Marker interface.
 */
public interface ResponseMarker {
}
