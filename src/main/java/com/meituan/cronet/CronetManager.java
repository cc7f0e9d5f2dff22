package com.meituan.cronet;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.cronet.config.CronetConfig;
import com.meituan.cronet.config.CronetConfigManager;
import com.meituan.cronet.report.RequestInfoWrapper;

import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.meituan.net.ExperimentalCronetEngine;
import org.chromium.meituan.net.RequestFinishedInfo;
import org.chromium.meituan.net.impl.CronetEngineImpl;

/**
 * Holds the process's one cronet engine. Requests go through it while it exists and the failures
 * in a row stay below the configured limit; past the limit the app falls back to its other
 * network stack until a request succeeds again.
 */
public final class CronetManager {
    /** The finished reason of a request that succeeded. */
    private static final int SUCCEEDED = 0;

    private static final CronetManager INSTANCE = new CronetManager();

    private volatile ExperimentalCronetEngine engine;
    private final AtomicInteger failedInRow = new AtomicInteger();

    private CronetManager() {
    }

    public static CronetManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return engine != null && CronetEnabler.isCronetLoaded()
                && !CronetConfigManager.shouldFallback(failedInRow.get(), AppBus.getInstance().isForeground());
    }

    public ExperimentalCronetEngine getEngine() {
        return engine;
    }

    /**
     * Makes the engine once the library is loaded; later calls return the same engine. Null while
     * the library is not loaded or the engine could not be made.
     */
    public synchronized ExperimentalCronetEngine createEngine(CronetConfig config) {
        if (engine == null && CronetEnabler.isCronetLoaded()) {
            try {
                engine = new CronetEngineImpl(experimentalOptions(config));
            } catch (Throwable t) {
                engine = null;
            }
        }
        return engine;
    }

    public void updateEngineConfig(ExperimentalCronetEngine cronetEngine, CronetConfig config) {
        if (cronetEngine instanceof CronetEngineImpl) {
            ((CronetEngineImpl) cronetEngine).updateExperimentalOptions(experimentalOptions(config));
        }
    }

    public void onRequestFinished(RequestInfoWrapper wrapper) {
        RequestFinishedInfo info = wrapper.getInfo();
        if (info == null) {
            return;
        }
        if (info.getFinishedReason() == SUCCEEDED) {
            failedInRow.set(0);
        } else {
            failedInRow.incrementAndGet();
        }
    }

    private static String experimentalOptions(CronetConfig config) {
        return config == null || config.experimentalOptions == null ? "{}" : config.experimentalOptions.toString();
    }
}
