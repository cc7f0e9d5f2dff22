/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.sankuai.waimai.daltavo;

public interface MachEventListener {
}
