package com.sankuai.waimai.alita.core.engine;

public interface ScriptLoadCallback {
    void execute(String p0, java.util.List p1, com.sankuai.waimai.alita.platform.knbbridge.BridgeHandler.Callback p2);
}
