/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.sankuai.waimai.machpro;

public interface h {
}
