/*
 * Holds one lazily created MonitorRuntimeState, which owns the executor that report tasks run on.
 * SkyeyeManager.init calls start to create that executor, and until then execute drops tasks.
 * getInstance also sets ready once start has run.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 监控服务的运行时协调器，负责：
 * 1. 管理监控报告的异步线程池
 * 2. 提供任务执行入口
 */
public abstract class MonitorRuntime {

    public static volatile MonitorRuntimeState instance = null;

    public static MonitorRuntimeState getInstance() {
        if (instance == null) {
            synchronized (MonitorRuntime.class) {
                if (instance == null) {
                    instance = new MonitorRuntimeState();
                }
            }
        }
        // start never sets ready itself; it becomes true on the first getInstance call that sees
        // started.
        if (!instance.ready && instance.started) {
            instance.ready = true;
        }
        return instance;
    }

    public static final class MonitorRuntimeState extends MonitorRuntime {

        public boolean started;
        public volatile boolean ready;

        public ExecutorService executor;

        public MonitorRuntimeState() {
            this.started = false;
            this.ready = false;
        }

        public final void start() {
            executor = JarvisExecutors.createDefaultExecutor("skyeye-business-monitor");
            started = true;
        }

        public final void execute(ReportTask task) {
            // The field is read once so the null check and the call use the same executor; while
            // it is null the task is skipped without error.
            Executor executor = this.executor;
            if (executor != null) {
                executor.execute(task);
            }
        }

    }


}
