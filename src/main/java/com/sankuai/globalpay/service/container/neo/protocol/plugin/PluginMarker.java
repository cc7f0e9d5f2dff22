/*
 * Empty marker interface: implementing it adds no methods to a type.
 */
package com.sankuai.globalpay.service.container.neo.protocol.plugin;

public interface PluginMarker {
}
