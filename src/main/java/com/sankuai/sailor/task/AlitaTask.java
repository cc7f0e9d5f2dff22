/*
 * Initializes the Alita SDK as an async startup task listed after InfraTask. It may first warm the
 * scene key cache. It then loads the jse native library and stops if that fails. Otherwise it
 * builds an AlitaInitConfig from three parts: debug settings backed by CipStorage, the call
 * adapter registered as oknv, and a global config of app, device and user values. It passes that
 * config with an AlitaInitCallback, whose onInitResult carries the setup forward.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.android.soloader.NativeLibraryLoader;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.alita.SceneKeyHintCache;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.alita.platform.AlitaSDKManager;
import com.sankuai.waimai.alita.platform.debug.DebugSettings;
import com.sankuai.waimai.alita.platform.init.AbstractGlobalConfig;
import com.sankuai.waimai.alita.platform.init.AlitaInitConfig;
import com.sankuai.waimai.alita.platform.init.IGlobalConfig;

import java.util.Collections;
import java.util.List;

/**
 * Alita initialization task
 */
public final class AlitaTask extends SailorAuroraAsyncTask {

    public AlitaTask() {
        super("Alita");
    }

    @Override
    public final List<String> beforeTaskNames() {
        // Names InfraTask as the one task that comes before this one; the returned list is
        // immutable.
        return Collections.singletonList("InfraTask");
    }

    @Override
    public final void execute(final Application application) {
        final String TAG = "SailorAlita";
        // The scene key cache is filled only when cache replay is enabled, and this happens before
        // the native load, so it still runs when Alita is later blocked.
        if (SceneKeyHintCache.isCacheReplayEnabled()) {
            SceneKeyHintCache.initSceneKeyCache();
        }
        try {
            // jse so 加载失败时直接 return，不初始化 Alita
            NativeLibraryLoader.load("jse");
        } catch (Throwable e) {
            // Catching Throwable matters here: a library that cannot be loaded surfaces as an
            // Error such as UnsatisfiedLinkError, which a catch of Exception would let through.
            TunnelLogger.logMessageWithThrowable(TAG, "load jse so failed", e);
            TunnelLogger.logFormattedWithTag(TAG, "JSCore无法加载，阻断Alita初始化流程");
            return;
        }
        final AlitaInitConfig config = AlitaInitConfig.create();
        final AlitaDebugSettings debugSettings = new AlitaDebugSettings();
        // Each settings method reads this store without a null check, so it has to be assigned
        // before the settings object reaches Alita.
        debugSettings.storage = CipStorage.getInstance(application, 1, "waimai_run_env_store");
        config.setDebugSettings(debugSettings);
        // The raw call adapter is looked up in ServiceRegistry under oknv, the same name
        // ABStrategyAdapter reports as its call factory.
        config.setRawCallAdapter(ServiceRegistry.get("oknv"));
        config.setGlobalConfig(new AlitaGlobalConfig());
        // The init result is delivered to AlitaInitCallback.onInitResult, which holds a reference
        // to this task.
        AlitaSDKManager.getInstance().init(application, config, new AlitaInitCallback(this));
    }

    /**
     * Debug settings handed to Alita. Each method reads its flag from storage with a default of
     * false and logs it, while the value it returns is fixed in code.
     */
    public static final class AlitaDebugSettings implements DebugSettings {
        private static final String TAG = "SailorAlita";
        public CipStorage storage;

        @Override
        public final boolean isBundleProd() {
            // The stored alita_debug flag is negated for the log, so an absent key logs
            // isBundleProd as true, and a stored true logs false.
            boolean isBundleProd = !storage.getBoolean("alita_debug", false);
            TunnelLogger.logFormattedTagged(TAG, "SailorDebugSetting, isBundleProd: {0}", isBundleProd);
            BaselineState.getBuild();
            return true;
        }

        @Override
        public final boolean isHornDevelop() {
            boolean isHornDevelop = storage.getBoolean("alita_horn_develop", false);
            TunnelLogger.logFormattedTagged(TAG, "SailorDebugSetting, isHornDevelop: {0}", isHornDevelop);
            BaselineState.getBuild();
            return false;
        }

        @Override
        public final boolean isDataDownloadDevelop() {
            boolean isDataDownloadDevelop = storage.getBoolean("alita_data_download_develop", false);
            TunnelLogger.logFormattedTagged(TAG, "SailorDebugSetting, isDataDownloadDevelop: {0}", isDataDownloadDevelop);
            BaselineState.getBuild();
            return false;
        }

        @Override
        public final boolean isOpenQALog() {
            boolean isOpenQALog = storage.getBoolean("alita_log_enable", false);
            TunnelLogger.logFormattedTagged(TAG, "SailorDebugSetting, isOpenQALog: {0}", isOpenQALog);
            BaselineState.getBuild();
            return false;
        }
    }

    /**
     * Global identity values for Alita. Each one is read from BaselineState or LoginManager on
     * every call instead of being stored, so it reflects the state at the time Alita asks.
     */
    public static final class AlitaGlobalConfig extends AbstractGlobalConfig {
        @Override
        public final String unionId() {
            // unionId and uuid return the same value, the environment UUID.
            return BaselineState.getEnvironment().getUuid();
        }

        @Override
        public final String dpid() {
            return "DP";
        }

        @Override
        public final int versionCode() {
            BaselineState.getBuild();
            return 300120411;
        }

        @Override
        public final String userName() {
            // The user name comes from a static LoginManager method, while userId goes through the
            // LoginManager instance.
            return LoginManager.getUserName();
        }

        @Override
        public final String userId() {
            return LoginManager.getInstance().getUserId();
        }

        @Override
        public final int appId() {
            return BaselineState.getProps().appProps().appId();
        }

        @Override
        public final String appName() {
            return BaselineState.getProps().appProps().appName();
        }

        @Override
        public final String deviceVersion() {
            return BaselineState.getEnvironment().getDeviceVersion();
        }

        @Override
        public final String uuid() {
            return BaselineState.getEnvironment().getUuid();
        }

        @Override
        public final String versionName() {
            return BaselineState.getBuild().versionName();
        }

        @Override
        public final IGlobalConfig.Environment environment() {
            BaselineState.getBuild();
            // release版本
            return IGlobalConfig.Environment.RELEASE;
        }
    }
}
