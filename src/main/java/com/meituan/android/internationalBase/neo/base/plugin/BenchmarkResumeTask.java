package com.meituan.android.internationalBase.neo.base.plugin;

import com.meituan.android.internationalBase.neo.base.config.BenchmarkConfig;

/**
 * Marks the container's page as appeared after a resume; the config keeps only the first mark.
 */
public final class BenchmarkResumeTask implements Runnable {
    public final BenchmarkPlugin.BenchmarkActivityCallbacks callbacks;

    public BenchmarkResumeTask(BenchmarkPlugin.BenchmarkActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        BenchmarkConfig.get(callbacks.container).markPageDidAppear(callbacks.container);
    }
}
