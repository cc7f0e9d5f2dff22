/*
 * The JS engine's contract: loading a script with a callback, a loaded-script flag, running a
 * named task with arguments, and executing a list with a bridge callback.
 */
package com.sankuai.waimai.alita.core.engine;

public interface JsEngine {
    void execute(java.util.List p0, com.sankuai.waimai.alita.platform.knbbridge.BridgeHandler.Callback p1);

    Object hadLoadScript();

    Object loadScript(Object p0, com.sankuai.waimai.alita.core.engine.ScriptLoadCallback p1);

    Object runTask(String p0, java.util.ArrayList p1, com.sankuai.waimai.alita.core.engine.JsEngine p2);

    void setHadLoadScript(boolean p0);
}
