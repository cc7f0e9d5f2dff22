package com.meituan.android.recce.context;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.android.internationalBase.neo.recce.packages.ExtraPackage;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.lifecycle.RecceLifecycleManager;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The business side of a Recce page: what the business hands in (its config, plugins, extra
 * package, launch params, container name and size listener) and what the page records about its
 * run (process steps, TTI state, lifecycle, background state).
 */
public class BusinessContextCompat {

    /** Told the content size of the root view, in pixels, whenever it is measured. */
    public interface SizeChangeListener {
        void onSizeChanged(int widthPixels, int heightPixels);
    }

    /** The bundle a business runs and the thread its host runs on. */
    public static class Config {
        private final String bundleName;
        private final String hostThreadName;

        public Config(String bundleName, String hostThreadName) {
            this.bundleName = bundleName;
            this.hostThreadName = hostThreadName;
        }

        public String getBundleName() {
            return bundleName;
        }

        public String getHostThreadName() {
            return hostThreadName;
        }
    }

    public final Context context;
    @Nullable
    public ExtraPackage extraPackage;
    /** Whether the host messages run on a queue of the host's own thread. */
    public boolean useHostQueue;
    /** Set once the host thread starts: whether the host runs on the UI thread. */
    public boolean hostRunOnUIThread;

    private final Config config;
    private final List<ReccePlugin> plugins = new ArrayList<>();
    private final RecceProcessMonitor processMonitor = new RecceProcessMonitor();
    private final TTIData ttiData = new TTIData();
    private final RecceLifecycleManager lifecycleManager;
    @Nullable
    private RecceBundleInfo bundleInfo;
    @Nullable
    private String container;
    @Nullable
    private Map<String, Object> launchParams;
    @Nullable
    private SizeChangeListener sizeChangeListener;
    private volatile boolean inBackground;
    private volatile boolean pageShown;

    public BusinessContextCompat(Context context, Config config) {
        this.context = context;
        this.config = config;
        this.lifecycleManager = new RecceLifecycleManager(this);
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public List<ReccePlugin> getPlugins() {
        return plugins;
    }

    public void addPlugin(ReccePlugin plugin) {
        plugins.add(plugin);
    }

    public RecceProcessMonitor getProcessMonitor() {
        return processMonitor;
    }

    public TTIData getTtiData() {
        return ttiData;
    }

    public RecceLifecycleManager getLifecycleManager() {
        return lifecycleManager;
    }

    @Nullable
    public RecceBundleInfo getBundleInfo() {
        return bundleInfo;
    }

    public void setBundleInfo(@Nullable RecceBundleInfo bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    @Nullable
    public String getContainer() {
        return container;
    }

    public void setContainer(@Nullable String container) {
        this.container = container;
    }

    @Nullable
    public Map<String, Object> getLaunchParams() {
        return launchParams;
    }

    @Nullable
    public SizeChangeListener getSizeChangeListener() {
        return sizeChangeListener;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isPageShown() {
        return pageShown;
    }

    /** Records that the page was shown, also as the RECCE_SHOW step of the process. */
    public void markPageShown() {
        pageShown = true;
        processMonitor.setStatus(RecceProcessMonitor.Process.RECCE_SHOW, RecceProcessMonitor.ProcessStatus.SUCCESS);
    }

    /**
     * What a report about this page carries: bundle name and version, container, the process
     * steps reached and the TTI state. A missing context gives an empty map.
     */
    public static Map<String, Object> getExtraInfo(@Nullable BusinessContextCompat businessContext) {
        Map<String, Object> info = new HashMap<>();
        if (businessContext == null) {
            return info;
        }
        RecceBundleInfo bundle = businessContext.bundleInfo;
        info.put("bundle_name", bundle != null ? bundle.getBundleName()
                : businessContext.config != null ? businessContext.config.getBundleName() : "");
        info.put("wasm_version", bundle != null ? bundle.getWasmVersion() : "");
        info.put("container", businessContext.container != null ? businessContext.container : "");
        info.put("process_status", businessContext.processMonitor.getStatusString());
        info.put("tti_status", String.valueOf(businessContext.ttiData.getTtiStatus()));
        info.put("background", businessContext.inBackground);
        return info;
    }
}
