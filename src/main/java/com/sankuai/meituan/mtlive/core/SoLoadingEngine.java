/*
 * A base engine that loads the native libraries a subclass names before the engine is used. attach
 * seeds a status map, once per instance, with each name set to false. isReady loads the Cronet
 * native library, tries each name still false through DynLoader and records the outcome. It
 * reports ready only when every entry is loaded, so later calls retry just the missing names. Load
 * timings collect in a static map shared by all subclasses, and a static flag allows one report.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.meituan.android.edfu.utils.RiskInfoUtils;
import com.meituan.android.loader.DynLoader;
import com.meituan.cronet.nativec.CronetNativeConfig;
import com.sankuai.meituan.mtlive.core.horn.PlayController;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SoLoadingEngine extends AppContextEngine {
    /**
     * Keys start with the subclass simple name, so engines of different classes write separate
     * entries.
     */
    public static final HashMap soLoadTimes = new HashMap<>();
    public boolean initialized = false;
    public volatile boolean engineReady;
    public volatile LinkedHashMap<String, Boolean> soLoadStatus;

    public static boolean soLoadReported = false;

    /**
     * Used only as the priority passed with each readiness log line.
     */
    public int getPriority() {
        return -1;
    }

    public abstract String[] getSoNames();

    @Override
    public synchronized void attach(Context context, RiskInfoUtils riskInfoUtils) {
        super.attach(context, riskInfoUtils);
        // Later attach calls still reach super.attach but leave the map alone. Duplicate names
        // from getSoNames collapse into one entry.
        if (initialized) {
            return;
        }
        initialized = true;
        if (soLoadStatus == null) {
            soLoadStatus = new LinkedHashMap<>();
            if (getSoNames() != null) {
                for (String name : getSoNames()) {
                    soLoadStatus.put(name, false);
                }
            }
        }
    }

    public static boolean isSoLoadReportEnabled() {
        return PlayController.getInstance().isNeedReportSoLoadTime() &&
                !soLoadReported;
    }

    @Override
    public final synchronized boolean isReady() {
        int priority = getPriority();
        // Returns true without loading anything when the engine is already ready, when there are
        // no names, or when attach has not built the map yet.
        if (engineReady ||
                getSoNames() == null || soLoadStatus == null || soLoadStatus.size() == 0) {
            LiveLogUtils.reportLog("isEngineReady: has already " + getClass().getSimpleName() + ":" + engineReady, priority);
            return true;
        }
        String prefix = "";
        long totalStart = 0;
        if (isSoLoadReportEnabled()) {
            prefix = getClass().getSimpleName();
            totalStart = System.currentTimeMillis();
        }

        // Cronet is loaded on every call that gets this far; a failure is only logged and does not
        // count against readiness.
        boolean loadRetDynCronet = CronetNativeConfig.loadSo(appContext);
        if (isSoLoadReportEnabled()) {
            soLoadTimes.put(prefix + "-CronetNativeSoLoad", "" + (System.currentTimeMillis() - totalStart));
        }
        if (!loadRetDynCronet) {
            LiveLogUtils.reportLogMessage("cronetConfig, CronetNativeConfig.loadSo failed! ");
        }
        int loadedCount = 0;
        LiveLogUtils.reportLog("isEngineReady: start " + getClass().getSimpleName() + ":" + soLoadStatus, priority);
        for (Map.Entry<String, Boolean> entry : soLoadStatus.entrySet()) {
            boolean ret = entry.getValue();
            String name = entry.getKey();
            if (ret) {
                LiveLogUtils.reportLog("isEngineReady: " + getClass().getSimpleName() + ":" + name + "  " + ret, priority);
                loadedCount += 1;
            } else if (DynLoader.available(name, 1)) {
                long tmpStart = System.currentTimeMillis();
                ret = DynLoader.load(name);
                if (isSoLoadReportEnabled()) {
                    soLoadTimes.put(prefix + "-" + name, "" + (System.currentTimeMillis() - tmpStart));
                }
                LiveLogUtils.reportLog("isEngineReady:DynLoader.available: " + getClass().getSimpleName() + ":" + name + "  " + ret, priority);
                if (ret) {
                    loadedCount += 1;
                }
                // Replacing the value of an existing key is not a structural change, so the
                // running entrySet iteration does not fail.
                soLoadStatus.put(name, ret);
            }
            // Recomputed after each entry, so the last one decides. Example: three names with two
            // loaded gives 2 != 3, which is false.
            engineReady = loadedCount == soLoadStatus.size();
        }
        LiveLogUtils.reportLog("isEngineReady:result:" + getClass().getSimpleName() + ":" + engineReady + " "
                + loadedCount + " " + soLoadStatus.toString(), priority);
        if (isSoLoadReportEnabled()) {
            soLoadTimes.put(prefix + "-soLoadTotalTime", "" + (System.currentTimeMillis() - totalStart));
            soLoadReported = true;
            LiveLogUtils.reportLogMap(soLoadTimes);
        }
        return engineReady;
    }
}
