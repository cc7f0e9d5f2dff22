/*
 * Assembles the settings object handed to CipsGlobals.init: an enabled flag, a task executor, a
 * reporter and the strategy controller singleton, plus a process-wide strategy name.
 * EnvironmentHolder copies the current CipsGlobals values into a fresh instance. init instead
 * builds its own instance from this object's fields, falling back to defaults, and initializes the
 * controller with the application before passing everything on.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;

public final class CipsInitParams {
    public boolean enabled;
    public TaskExecutor storageConfig;
    public CIPSReporter strategyFactory;
    public CIPSStrategyController storage;
    /**
     * Shared by every instance and by the holder; it stays null until getEnvironment,
     * useSailorStrategy or init fills it.
     */
    public static String strategyName;

    public static final class EnvironmentHolder {
        public final CipsInitParams environment;

        public EnvironmentHolder() {
            CipsInitParams env = new CipsInitParams();
            env.enabled = CipsGlobals.enabled;
            env.storageConfig = CipsGlobals.dispatcher;
            env.strategyFactory = CipsGlobals.reporter;
            this.environment = env;
        }

        public final CipsInitParams getEnvironment() {
            if (CipsInitParams.strategyName == null) {
                CipsInitParams.strategyName = "cips_strategy_mt";
            }
            return this.environment;
        }

        public final void setEnabled(boolean enabled) {
            this.environment.enabled = enabled;
        }

        public final void useSailorStrategy() {
            CipsInitParams.strategyName = "sailor_cips_strategy_android";
        }
    }

    public static String getStrategyName() {
        return TextUtils.isEmpty(strategyName) ? "cips_strategy_mt" : strategyName;
    }

    public final void init(Application application) {
        CipsInitParams env = new CipsInitParams();
        env.enabled = CipsGlobals.enabled;
        env.storageConfig = CipsGlobals.dispatcher;
        env.strategyFactory = CipsGlobals.reporter;
        // Replaces the global reporter copied just above: this object's reporter if set, otherwise
        // a new CIPSReporter.
        env.strategyFactory = this.strategyFactory != null ? this.strategyFactory : new CIPSReporter();
        env.enabled = this.enabled;
        CIPSStrategyController controller = CIPSStrategyController.getInstance();
        controller.init(application);
        env.storage = controller;
        env.storageConfig = this.storageConfig != null ? this.storageConfig : new ExecutorDispatcher();
        // Only fills in the default, so a name chosen earlier through useSailorStrategy survives.
        if (strategyName == null) {
            strategyName = "cips_strategy_mt";
        }
        CipsGlobals.init(application, env);
        XLog.i("CIPSMEnvironment", "init");
    }
}
