/*
 * Empty marker interface; it declares no methods.
 */
package com.sankuai.globalpay.service.container.neo.protocol.container;

public interface ContainerMarker {
}
