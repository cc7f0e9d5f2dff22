package com.meituan.mtwebkit.internal.env;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.mtwebkit.internal.MTWebViewConfigManager;

import org.json.JSONObject;

/**
 * The web view's environment: its remote config, loaded once on first use, and the reporter its
 * records go to (babel).
 */
public final class EnvironmentProvider {

    /**
     * Takes the web view's records.
     */
    public interface LogReporter {
        void report(Log log);
    }

    private static final EnvironmentProvider INSTANCE = new EnvironmentProvider();

    private final LogReporter logReporter = Babel::log;
    private volatile boolean initialized;

    private EnvironmentProvider() {
    }

    public static EnvironmentProvider getInstance() {
        return INSTANCE;
    }

    public void ensureInitialized() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    MTWebViewConfigManager.load();
                    initialized = true;
                }
            }
        }
    }

    public JSONObject getConfig() {
        ensureInitialized();
        return MTWebViewConfigManager.getConfig();
    }

    public LogReporter getLogReporter() {
        ensureInitialized();
        return logReporter;
    }
}
