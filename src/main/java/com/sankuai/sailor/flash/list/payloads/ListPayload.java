/*
 * Marker interface with no methods, implemented by list payload types.
 */
package com.sankuai.sailor.flash.list.payloads;

public interface ListPayload {

}
