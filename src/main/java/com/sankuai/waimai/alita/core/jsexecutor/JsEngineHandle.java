/*
 * Marker interface with no members, used as the type of a JS engine handle.
 */
package com.sankuai.waimai.alita.core.jsexecutor;

public interface JsEngineHandle {

}
