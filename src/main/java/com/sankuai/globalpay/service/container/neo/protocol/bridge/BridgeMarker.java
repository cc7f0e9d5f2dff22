/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.sankuai.globalpay.service.container.neo.protocol.bridge;

public interface BridgeMarker {
}
