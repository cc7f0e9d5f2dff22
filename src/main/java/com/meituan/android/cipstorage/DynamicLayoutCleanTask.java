package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * Idle task that trims the dynamic layout's template cache (the "dynamic-templates" directory of
 * the "mtplatform" channel) by last access, using the base LRU config of the default policy. The
 * layout's file manager sets a template's access time on each use, so templates in use stay.
 */
public final class DynamicLayoutCleanTask extends IdleTaskManager.IdleTask {

    @Override
    public String getName() {
        return "clean.dynamiclayout";
    }

    @Override
    public boolean isEnabled(StrategyConfig.DefaultStrategyConfig context) {
        return true;
    }

    @Override
    public void execute(StrategyConfig.DefaultStrategyConfig context) {
        Context appContext = CipsGlobals.appContext;
        if (appContext == null) {
            return;
        }
        File dir = CipStorage.requestFile(appContext, "mtplatform", "dynamic-templates", StorageScope.STORAGE_ONLY);
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        CIPSStrategy.LRUConfig baseConfig = CIPSStrategy.getBaseLRUConfig(context.getDefaultPolicy());
        new CacheCleanTask.CacheCleaner(dir.getPath(), baseConfig, this).startClean(true);
    }
}
