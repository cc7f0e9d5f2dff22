/*
 * Singleton that gates and runs live SDK setup. The holder's static block reads the task switch
 * from the Horn cache once. init stores an application context and returns early unless that
 * switch and an arena experiment are both on; it also skips repeat and non-main-process calls, and
 * otherwise builds the LiveConfig, Horn configs and network manager. isEngineReady lends the
 * context and a lazily made RiskInfoUtils to an EngineTask, and logs when it cannot.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.PushUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.edfu.utils.RiskInfoUtils;
import com.meituan.android.singleton.CitySingleton;
import com.meituan.metrics.Metrics;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.uuid.GetUUID;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.city.CityController;
import com.sankuai.meituan.mtlive.core.arena.ArenaConfigRegistry;
import com.sankuai.meituan.mtlive.core.network.MTLiveNetworkManager;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveEngineManager {

    /**
     * Set only at the end of a successful init; volatile so readers outside the lock see it.
     */
    public volatile boolean initialized;
    /**
     * Filled once from the cached task config in SingletonHolder; nothing here updates it later.
     */
    public volatile boolean taskEnabled;
    public Context context;
    public LiveConfig config;
    public RiskInfoUtils helper;

    public static LiveEngineManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /*-----------------------------Query Function----------------------------------------*/

    /**
     * get context
     */
    public final Context getContext() {
        // Falls back to SecurityHelper's context when init has not yet stored one.
        return context == null ? SecurityHelper.getContext() : context;
    }

    /**
     * 是否加入debug模式
     *
     * @return result
     */
    public final boolean isDebug() {
        return config != null && config.isDebug();
    }

    public final int getLevel() {
        // No config yet yields 10; with a config, 10 if it has a provider, else 0. init always
        // sets a provider, so after it the level is 10.
        return config != null ? config.getQuality() : 10;
    }
    /*---------------------------------Check Engine-------------------------------*/

    public final synchronized void init(Context context) {
        // The context is stored before the arena and process checks, so even a call that returns
        // early leaves getContext usable.
        if (context == null || context.getApplicationContext() == null) {
            this.context = SecurityHelper.getContext();
        } else {
            this.context = context.getApplicationContext();
        }

        // Arena gating reads taskEnabled, so with the task switch off init ends here every time.
        if (!isArenaHit()) {
            return;
        }
        if (initialized) return;
        if (!ProcessUtils.isMainProcess(context)) return;
        try {
            LiveConfig.Builder configBuilder = new LiveConfig.Builder();
            configBuilder.setDebug(Metrics.debug);
            configBuilder.setListener(new InfoProvider(this));
            config = configBuilder.build();
            HornConfigManager.getInstance().initHornConfigs();
            MTLiveNetworkManager.getInstance().init(new androidx.activity.f());
            Horn.preload("live_sdk_lisence", "live_fft_optimization_switch");
            // A throw from any step skips this flag, leaving init open to run again on a later
            // call.
            initialized = true;
            LiveLogUtils.logError("MTLiveEngineExinitByLive is success");
        } catch (Throwable e) {
            PushUtils.rethrowException(e);
        }
    }

    public final synchronized boolean isEngineReady(EngineTask liveEngine) {
        // Needs both an engine and a context; if either is missing, the call drops to the logging
        // path and returns false.
        if (liveEngine != null && getContext() != null) {
            // One RiskInfoUtils is created on first use and shared by every later engine.
            if (helper == null) {
                helper = new RiskInfoUtils();
            }
            // attach runs on each call, before isReady, so an engine sees the current context when
            // asked.
            liveEngine.attach(getContext(), helper);
            return liveEngine.isReady();
        }
        try {
            LiveLogUtils.logError("MTLiveAsyncTask:isEngineReady" + "context is: " + context + "engine is: " + liveEngine + "isMainProcess" + ProcessUtils.isMainProcess(context) + "getProcess" + ProcessUtils.getCurrentProcessName());
            // Labels the missing part: the context label when context is null, otherwise engine.
            Sniffer.smell("MTLiveAsyncTask:isEngineReady", "checkEngine", context == null ? "contxt" : "engine", ProcessUtils.getCurrentProcessName());
        } catch (Throwable throwable) {
            LiveLogUtils.logError("MTLiveAsyncTask:isEngineReady" + "throwable is " + (throwable == null ? "" : throwable.getMessage()));
        }
        LiveLogUtils.reportLogMessage("isEngineReady: error " + (context == null ? "context == null" : "") + " " + (liveEngine == null ? "liveEngine == null" : ""));
        return false;
    }

    public static final class InfoProvider {

        public final LiveEngineManager outer;

        public InfoProvider(LiveEngineManager outer) {
            this.outer = outer;
        }

        public final String getCityName() {
            CityController city = CitySingleton.getCity();
            return city != null ? city.getCityName() : null;
        }

        public final String getUuid() {
            return GetUUID.getInstance().getSyncUUID(outer.getContext(), null);
        }

        public final String getUserId() {
            UserCenter userCenter = UserCenter.getInstance(outer.getContext());
            User user = userCenter != null && userCenter.isLogin() ? userCenter.getUser() : null;
            // A logged-out or missing user maps to id 0, so the result is the string 0 rather than
            // null.
            long userId = user != null ? user.id : 0L;
            return String.valueOf(userId);
        }
    }

    public final boolean isArenaHit() {
        Context context = this.context != null ? this.context : SecurityHelper.getContext();
        try {
            // Short-circuit means the arena registry is consulted only when taskEnabled is true.
            boolean b = taskEnabled && ArenaConfigRegistry.getInstance(context).isEnabled("ab_arena_init_player_test");
            return b;
        } catch (Exception e) {
            LiveLogUtils.logError("MTLiveEngineExisHitTest" + " failed: " + e.getMessage());
        }
        return false;
    }

    public static final class SingletonHolder {

        public static final LiveEngineManager INSTANCE;
        static {
            LiveEngineManager engine = new LiveEngineManager();
            ReentrantLock lock = new ReentrantLock();
            engine.initialized = false;
            engine.taskEnabled = false;
            ArrayList<String> engineShouldContainSelectorList = new ArrayList<>();
            engineShouldContainSelectorList.add("com.sankuai.meituan.mtlive.player.library.MTPlayerEngineSelector");
            // The listener is registered before the cache is read; its handler ignores changes, so
            // the read below is the only update to the flag.
            Horn.register("live_sdk_task", new HornChangeListener());
            try {
                String result = Horn.accessCache("live_sdk_task");
                // An empty or absent cache keeps taskEnabled false, as does a missing key; a
                // cached {"live_sdk_task_enable":true} turns it on.
                if (!TextUtils.isEmpty(result)) {
                    engine.taskEnabled = new JSONObject(result).optBoolean("live_sdk_task_enable", false);
                }
            } catch (JSONException e) {
                PushUtils.rethrowException(e);
            }
            // INSTANCE is assigned after the flags are set, and class initialization makes the
            // first getInstance wait for this block.
            INSTANCE = engine;
        }
    }
}
