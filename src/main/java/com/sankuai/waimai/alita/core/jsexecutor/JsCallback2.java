package com.sankuai.waimai.alita.core.jsexecutor;

/**
 * The JS side's callback that a native module call is handed with; the modules of this build that
 * run do not answer through it.
 */
public interface JsCallback2 {
}
