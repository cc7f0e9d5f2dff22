/*
 * Process-wide registry of JS bridge modules keyed by group id, created lazily through a
 * double-checked singleton. Biz modules are added in bulk under the instance lock. Each non-null
 * group they carry is merged into the one entry stored under "Core", and lookups return that map
 * of module name to module.
 */
package com.sankuai.waimai.alita.core.jsexecutor;

import android.text.TextUtils;

import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.waimai.alita.core.jsexecutor.modules.JsModule;
import com.sankuai.waimai.alita.core.jsexecutor.modules.ModuleGroup;
import com.sankuai.waimai.alita.platform.init.BizModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ModuleRegistry {
    public static ModuleRegistry instance;

    public final HashMap groupModules = new HashMap();

    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for any id not already stored, and addGroup only ever writes the id "Core".
     */
    public synchronized Map<String, JsModule> getModules(String str) {
        return (Map) this.groupModules.get(str);
    }

    // 插入一个group，可以用在本次ModuleRegistry中
    public void addGroup(BizModule bizModule) {
        if (bizModule != null && !VideoSdkUtils.isListEmpty(bizModule.getBizModules())) {
            for (ModuleGroup module : (ArrayList<ModuleGroup>) bizModule.getBizModules()) {
                if ((module == null) || TextUtils.isEmpty("Core")) {
                    continue;
                }
                // The first group's own module map is stored as is, so later groups are merged
                // into that same map, and a later module with an equal name replaces the earlier
                // one.
                String groupId = "Core";
                if (groupModules.containsKey(groupId)) {
                    ((Map) groupModules.get(groupId)).putAll(module.getModules());
                    continue;
                }
                groupModules.put(groupId, module.getModules());
            }
        }
    }

    public synchronized void addGroups(ArrayList arrayList) {
        if (VideoSdkUtils.isListEmpty(arrayList)) {
            return;
        }
        for (BizModule bizModule : (ArrayList<BizModule>) arrayList) {
            addGroup(bizModule);
        }
    }
}
