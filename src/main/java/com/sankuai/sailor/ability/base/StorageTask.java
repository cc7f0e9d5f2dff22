/*
 * Initialises CIPS storage as an async launch task that runs after other tasks. It initialises
 * StorageGlobal with a disabled config, enables the CIPS strategy and initialises the environment
 * with the Sailor strategy. It then registers the app-foreground monitor for activity lifecycle
 * callbacks and starts storage metrics with the perf token.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.cipstorage.CipsInitParams;
import com.meituan.android.cipstorage.StorageGlobal;
import com.meituan.android.cipstorage.StorageConfig.StorageConfigBuilder;
import com.meituan.android.cipstoragemetrics.StorageMetricsReporter;
import com.sankuai.meituan.Lifecycle.AppForegroundMonitor;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.Arrays;
import java.util.List;

public final class StorageTask extends SailorAuroraAsyncTask {
    public StorageTask() {
        super("storage");
    }

    @Override
    public List<String> beforeTaskNames() {
        // Names of the tasks that must finish before this one. They must match the names given to
        // those tasks' constructors, such as "babel" in BabelTask.
        return Arrays.asList("horn", "jarvis", "babel");
    }

    @Override
    public void execute(final Application application) {
        final StorageConfigBuilder storageConfigBuilder = new StorageConfigBuilder();
        BaselineState.getBuild();
        storageConfigBuilder.setEnabled(false);
        // Storage is initialised before the strategy is enabled and before the init config is
        // applied.
        StorageGlobal.init(application, storageConfigBuilder.getConfig());
        CIPSStrategy.enable();
        final CipsInitParams.EnvironmentHolder initConfigBuilder = new CipsInitParams.EnvironmentHolder();
        initConfigBuilder.useSailorStrategy();
        BaselineState.getBuild();
        initConfigBuilder.setEnabled(false);
        initConfigBuilder.getEnvironment().init(application);
        // Registered on the Application, so the foreground monitor sees activity lifecycle events
        // for every activity in this process.
        application.registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        StorageMetricsReporter.init(application, BaselineState.getProps().appProps().perfToken());
    }
}
