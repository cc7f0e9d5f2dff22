/*
 * Holds a group's JS modules by name; registering an existing name replaces the old module, and
 * getModules hands out the live map rather than a copy.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import java.util.HashMap;

public abstract class ModuleGroup {
    public final HashMap moduleMap = new HashMap();

    public final void register(String str, JsModule jsModule) {
        this.moduleMap.put(str, jsModule);
    }

    public final HashMap getModules() {
        return this.moduleMap;
    }
}
