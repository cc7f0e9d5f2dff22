package com.dianping.sdk.pike;

import android.app.Application;
import android.content.Context;

import com.dianping.sdk.pike.util.TaskScheduler;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app-wide switches and start of the pike SDK. init runs GlobalInitTask on pike's task
 * thread; it initializes once, and only while pike is enabled.
 */
public final class PikeGlobal {
    public static volatile boolean enabled = true;
    public static volatile Context appContext;
    /**
     * The compass data (region, city, hosts) that pike connects by; the latest one reported wins.
     */
    public static volatile I18nCompassInfo compassInfo;
    /**
     * Work asked for before init finished; PendingInitTaskRunner runs it once init is done.
     */
    public static final ArrayList initTaskCacheList = new ArrayList();
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);

    private PikeGlobal() {
    }

    /**
     * Supplies the user's union id, read each time pike needs it.
     */
    public interface InitCallback {
        String getUnionId();
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setDebug(boolean debug) {
        PikeCoreConfig.debugMode = debug;
    }

    public static void init(Application application, int appId, InitCallback callback) {
        TaskScheduler.getInstance().execute(new GlobalInitTask(application, appId, callback));
    }

    /**
     * True for the first caller while pike is enabled; false when disabled or already started.
     */
    public static boolean canInit() {
        if (!enabled) {
            PikeUtils.logWarning("PikeGlobal", "pike is disabled");
            return false;
        }
        return initStarted.compareAndSet(false, true);
    }

    /**
     * A null info keeps the one held.
     */
    public static void updateCompassInfo(I18nCompassInfo info) {
        if (info != null) {
            compassInfo = info;
        }
    }
}
