/*
 * Async startup task that initializes the analysis manager with a DataAnalysisListener, then
 * registers ActivityBackgroundCallbacks so that background transitions trigger analysis, and
 * finally logs completion.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;

/**
 * 埋点数据采集异步任务
 */
public final class DataAnalysisTask extends SailorAuroraAsyncTask {

    /**
     * 构造函数
     */
    public DataAnalysisTask() {
        super("DataAnalysisTask");
    }

    @Override
    public final void execute(final Application application) {
        DataAnalysisListener listener = new DataAnalysisListener();
        DataAnalysisManager.getInstance().initialize(application, listener);
        // Registered after initialize, so the first background callback reaches a manager that
        // already has its listener.
        application.registerActivityLifecycleCallbacks(new ActivityBackgroundCallbacks());
        TunnelLogger.logRawTagged("DataAnalysisTask", "DataAnalysisTask init end");
    }
}
