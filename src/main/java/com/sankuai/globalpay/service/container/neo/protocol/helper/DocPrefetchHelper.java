/*
 * Empty interface; it declares no methods.
 */
package com.sankuai.globalpay.service.container.neo.protocol.helper;

public interface DocPrefetchHelper {
}
