package com.sankuai.mads.internal;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.uuid.GetUUID;
import com.sankuai.mads.AdInfoSource;
import com.sankuai.mads.AdRecord;
import com.sankuai.mads.Mads;
import com.sankuai.mads.MadsClient;
import com.sankuai.mads.internal.cache.CacheSnapshot;
import com.sankuai.mads.internal.horn.HornConfig;
import com.sankuai.mads.internal.utils.MadsLogger;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * The SDK's state behind the Mads facade: the application, the client and the info source of the
 * config the app's initializer builds, and the last record the app configured.
 */
public final class InternalMads {

    public static Context context;
    private static volatile MadsClient client;
    private static volatile Integer code;
    private static volatile AdInfoSource infoSource;
    private static volatile AdRecord record;

    public static MadsClient getClient() {
        return client;
    }

    public static Integer getCode() {
        return code;
    }

    public static AdRecord getRecord() {
        return record;
    }

    /**
     * Runs the initializer, which returns the Mads.MadsConfig, keeps what it holds, installs the
     * log sink in debuggable builds and registers the Horn config with the parameters known now.
     */
    public static void install(Application application, Function0<?> initializer) {
        context = application;
        Mads.MadsConfig config = (Mads.MadsConfig) initializer.invoke();
        client = config.getClient();
        code = config.getCode();
        infoSource = config.getListener();
        if (isLogEnabled()) {
            MadsLogger.ExecutorLogSink.SinkInstaller.INSTANCE.install();
        }
        HornConfig.registerHorn();
    }

    public static void configure(AdRecord adRecord) {
        record = adRecord;
    }

    /**
     * The uuid once one is stored; null before, so nothing waits for it.
     */
    public static String getUuid() {
        return context == null ? null : GetUUID.getInstance().loadUUIDFromSelfCache(context, null);
    }

    /**
     * The info source's parameters as they stand now; null without a source.
     */
    public static CacheSnapshot getCacheSnapshot() {
        AdInfoSource source = infoSource;
        if (source == null) {
            return null;
        }
        return new CacheSnapshot(new HashMap<Object, Object>(source.getParams()));
    }

    /**
     * Logs are written in debuggable builds only.
     */
    public static boolean isLogEnabled() {
        Context ctx = context;
        return ctx != null && (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
