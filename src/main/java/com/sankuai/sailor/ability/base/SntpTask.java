/*
 * Async launch task that gives the shared SntpClock an SntpCallFactory and then starts a time sync
 * for the application.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.android.time.SntpClock;

/**
 * SNTP 初始化
 */
public final class SntpTask extends SailorAuroraAsyncTask {

    public SntpTask() {
        super("sntp");
    }

    @Override
    public final void execute(final Application application) {
        final SntpClock sntpClock = SntpClock.getInstance();
        sntpClock.setCallFactory(new SntpCallFactory());
        SntpClock.syncTime(application);
    }
}
