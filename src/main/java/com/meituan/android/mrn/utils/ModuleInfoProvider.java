/*
 * Serves a fixed map of React module infos. getReactModuleInfos returns the same HashMap instance
 * passed to the constructor, so later changes to that map are visible to callers.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public final class ModuleInfoProvider implements ReactModuleInfoProvider {
    public final HashMap moduleInfos;

    public ModuleInfoProvider(HashMap moduleInfos) {
        this.moduleInfos = moduleInfos;
    }

    @Override
    public final Map<String, ReactModuleInfo> getReactModuleInfos() {
        return this.moduleInfos;
    }
}
