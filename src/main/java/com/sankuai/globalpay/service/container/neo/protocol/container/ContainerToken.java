/*
 * Empty interface with no methods, used only as a type.
 */
package com.sankuai.globalpay.service.container.neo.protocol.container;

public interface ContainerToken {
}
