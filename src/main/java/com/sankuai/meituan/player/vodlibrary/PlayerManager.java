/*
 * Lazily creates one process-wide manager. When the live engine reports an arena hit, its
 * constructor registers a traffic reporter for flow-rate reports and listeners for app foreground
 * and background events. init only initializes the live engine and does not create the manager.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.player.vodlibrary.flowrate.FlowRateReporter;

public final class PlayerManager {
    public static volatile PlayerManager sInstance;

    public PlayerManager() {
        // With no arena hit nothing is registered, so traffic and app-state reporting stay off.
        if (LiveEngineManager.getInstance().isArenaHit()) {
            FlowRateReporter.getInstance().addListener(new TrafficReporter());
            AppBus.getInstance().register(new ForegroundListener());
            AppBus.getInstance().register(new BackgroundListener());
        }
    }

    public static PlayerManager getInstance() {
        if (sInstance == null) {
            synchronized (PlayerManager.class) {
                // The second null check under the lock, together with the volatile field, ensures
                // only one constructor runs, so listeners are never registered twice.
                if (sInstance == null) {
                    sInstance = new PlayerManager();
                }
            }
        }
        return sInstance;
    }

    public static void init(Context context) {
        LiveEngineManager.getInstance().init(context);
    }
}
