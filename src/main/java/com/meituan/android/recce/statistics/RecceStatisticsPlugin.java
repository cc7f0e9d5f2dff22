/*
 * Statistics plugin that installs the global reporters at init. Through lifecycle callbacks it
 * records stage statuses in one RecceProcessMonitor and reports timing events and metrics.
 * runStartTime is set at application init and bundleInitTime at bundle init; later durations count
 * from them, so they assume those callbacks ran first. Root view start times and show times are
 * kept per component for view-level metrics. Most events carry the current process_status string,
 * and the TTI reports are guarded by the TTI status so each fires once.
 */
package com.meituan.android.recce.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.plugin.BasePlugin;
import com.meituan.android.recce.statistics.bridge.StatisticsBridgeHandler;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.meituan.android.recce.statistics.reporter.ReporterImpl;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecceStatisticsPlugin extends BasePlugin {

    /**
     * 此插件生效后，实例化的 processMonitor 会在各环节进行上报，修改 processMonitor 须小心
     */

    public final ConcurrentHashMap<RecceComponentApi, Long> rootViewStartTimes = new ConcurrentHashMap<>();

    /**
     * Show timestamps per component, written only while TTI is still unreported; onRenderFinished
     * uses them for recce_show_end.
     */
    public final ConcurrentHashMap<RecceComponentApi, Long> rootViewShowTimes = new ConcurrentHashMap<>();

    /**
     * Set in onApplicationInit; the root view callbacks use it, so before that call they pass
     * null.
     */
    @Nullable
    public RecceContextHost context;

    public final RecceProcessMonitor processMonitor = new RecceProcessMonitor();

    /**
     * The base for the foundation_end, run_end and run_destroy durations.
     */
    public long runStartTime;

    /**
     * The base for the wasm_end and biz_end durations.
     */
    public long bundleInitTime;

    @Override
    public final String getPluginName() {
        return "RecceStatisticsPlugin";
    }

    @Override
    public final String getPluginVersion() {
        return null;
    }

    @Override
    public final boolean canSupportContainer(String s) {
        return true;
    }

    @Override
    public final String[] getSupportedContainers() {
        return new String[0];
    }

    @Override
    public final void init(Context context) {
        // Sets the global reporters behind ReportDispatcher and RecceLogger; the events from this
        // plugin and the so loaders go through them.
        ReportDispatcher.setReporter(new ReporterImpl());
        RecceLogger.setReporter(new RecceStatistics2());
    }

    @Override
    public final void onApplicationInit(RecceContextHost context) {
        this.context = context;
        // Recorded before any status or event, so every later run duration counts from this call.
        runStartTime = ReportDispatcher.nowMillis();
        // reportRunStart
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_RUN_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        // reportFoundationStart
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_FOUNDATION_START, RecceProcessMonitor.ProcessStatus.SUCCESS);

        final HashMap<String, Object> tags = new HashMap<>();
        // Tags with empty values are left out; isTTI and process_status are always added.
        if (context != null) {
            if (!TextUtils.isEmpty(context.getBundleName()))
                tags.put("bundle_name", context.getBundleName());
            if (!TextUtils.isEmpty(context.getWasmVersion()))
                tags.put("wasm_version", context.getWasmVersion());
            if (!TextUtils.isEmpty(context.getContainerName()))
                tags.put("container", context.getContainerName());
        }

        tags.put("isTTI", "false");
        // On a fresh monitor this is "11000000000000": run start and foundation start only.
        tags.put("process_status", processMonitor.getStatusString());
        // Both events share one tags map, so their tags are identical.
        ReportDispatcher.reportEventWithContext(context, "recce_run_start", tags);
        ReportDispatcher.reportEventWithContext(context, "recce_run_foundation_start", tags);
    }

    @Override
    public final void onLoadSoStart(RecceContextHost context) {
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_SO_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
    }

    @Override
    public final void onLoadSoEnd(RecceContextHost context, boolean success) {
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_SO_END, success ? RecceProcessMonitor.ProcessStatus.SUCCESS : RecceProcessMonitor.ProcessStatus.FAIL);
    }

    @Override
    public final void onLoadBundleStart(RecceContextHost context, String bundleName, String bundleVersion) {
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_BUNDLE_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
    }

    @Override
    public final void onLoadBundleEnd(RecceContextHost context, String bundleName, String err) {
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_BUNDLE_END, TextUtils.isEmpty(err) ? RecceProcessMonitor.ProcessStatus.FAIL : RecceProcessMonitor.ProcessStatus.SUCCESS);
    }

    @Override
    public final void onBundleInitFinished(RecceContextHost context) {
        // Recorded here so that onBundleMainFinished and the run-level TTI report measure from
        // bundle init.
        bundleInitTime = ReportDispatcher.nowMillis();
        final HashMap<String, Object> tags = new HashMap<>();
        // Three stages are marked together, biz start, foundation end and wasm start, so the
        // string taken below shows all three.
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_BIZ_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        // reportFoundationEnd
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_FOUNDATION_END, RecceProcessMonitor.ProcessStatus.SUCCESS);
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_WASM_START, RecceProcessMonitor.ProcessStatus.SUCCESS);

        // The tags map is built once and shared by the three reports below, so they carry the same
        // process_status and wasm_version.
        tags.put("process_status", processMonitor.getStatusString());
        if (context != null) {
            tags.put("wasm_version", context.getWasmVersion());
        }
        ReportDispatcher.reportEventWithContext(context, "recce_run_biz_start", tags);

        // Foundation end is sent as a metric: the milliseconds since runStartTime.
        ReportDispatcher.reportMetric(context, "recce_run_foundation_end", ReportDispatcher.elapsedMillis(runStartTime), tags);
        ReportDispatcher.elapsedMillis(runStartTime);
        ReportDispatcher.reportEventWithContext(context, "recce_run_biz_wasm_start", tags);
    }

    @Override
    public final void onBundleMainFinished(RecceContextHost context) {
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_WASM_END, RecceProcessMonitor.ProcessStatus.SUCCESS);
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("process_status", processMonitor.getStatusString());
        // The duration counts from bundleInitTime, so onBundleInitFinished has to run first;
        // otherwise the base stays 0.
        ReportDispatcher.reportMetric(context,
                "recce_run_biz_wasm_end",
                ReportDispatcher.elapsedMillis(bundleInitTime),
                tags);
    }

    @Override
    public final void onRootViewInit(RecceComponentApi componentApi) {
        // Records this component's start time; a second init for the same component overwrites it.
        rootViewStartTimes.put(componentApi, ReportDispatcher.nowMillis());
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("root_component", componentApi.getComponentName());
        ReportDispatcher.reportEventWithContext(context, "recce_root_view_start", tags);
    }

    @Override
    public final void onRootViewShow(RecceComponentApi componentApi) {
        // Reports only while the context exists, show reporting is on and TTI is not yet reported,
        // so shows after the run-level TTI are not recorded.
        if (context != null && context.isShowReportEnabled() && context.getTtiData().getTtiStatus() != TTIData.TTIStatus.Reported) {
            // Overwrites any earlier show time for this component, so recce_show_end measures from
            // the latest show before TTI.
            rootViewShowTimes.put(componentApi, ReportDispatcher.nowMillis());
            processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_SHOW, RecceProcessMonitor.ProcessStatus.SUCCESS);
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("process_status", processMonitor.getStatusString());
            tags.put("root_component", componentApi.getComponentName());
            ReportDispatcher.reportEventWithContext(context, "recce_show", tags);
        }
    }

    @Override
    public final void onRootViewDestroy(RecceComponentApi componentApi) {
        // A component whose init was never seen is treated as starting at 0.
        Long startTime = rootViewStartTimes.get(componentApi);
        if (startTime == null) {
            startTime = 0L;
        }

        HashMap<String, Object> tags = new HashMap<>();
        tags.put("root_component", componentApi.getComponentName());
        ReportDispatcher.reportMetric(context, "recce_root_view_destroy", ReportDispatcher.elapsedMillis(startTime), tags);
    }

    @Override
    public final void onRenderFinished(RecceComponentApi rootView, String extraTag) {
        // Two independent TTI reports: one per root view, keyed on that view's own TTI data, and
        // one per run, keyed on the context's TTI data.
        if (rootView != null) {
            TTIData ttiData = rootView.getTtiData();
            // Setting Reported before sending makes each view report recce_root_view_end at most
            // once.
            if (ttiData.getTtiStatus() != TTIData.TTIStatus.Reported) {
                ttiData.setTtiStatus(TTIData.TTIStatus.Reported);
                Long startTime = rootViewStartTimes.get(rootView);
                if (startTime == null) {
                    startTime = 0L;
                }

                HashMap<String, Object> tags = new HashMap<>();
                if (!TextUtils.isEmpty(extraTag)) {
                    tags.put("extraTag", extraTag);
                }
                tags.put("root_component", rootView.getComponentName());
                ReportDispatcher.reportMetric(context, "recce_root_view_end", ReportDispatcher.elapsedMillis(startTime), tags);
            }
        }

        if (context != null) {
            TTIData ttiData = context.getTtiData();
            // Only a Ready status triggers the run-level report; any other status, including
            // Reported, skips it.
            if (ttiData.getTtiStatus() == TTIData.TTIStatus.Ready) {
                // Marked first, so a repeat call does not report again.
                ttiData.setTtiStatus(TTIData.TTIStatus.Reported);

                // Biz end and run end are marked before the string is taken, so the events show
                // both.
                processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_BIZ_END, RecceProcessMonitor.ProcessStatus.SUCCESS);
                processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_RUN_END, RecceProcessMonitor.ProcessStatus.SUCCESS);

                HashMap<String, Object> tags = new HashMap<>();
                tags.put("process_status", processMonitor.getStatusString());
                if (!TextUtils.isEmpty(extraTag)) {
                    tags.put("extraTag", extraTag);
                }
                if (rootView != null) {
                    tags.put("root_component", rootView.getComponentName());
                    // attached_to_window is false when the root view is null.
                    tags.put("attached_to_window", rootView.getRootView() != null && rootView.getRootView().isAttachedToWindow());
                }
                ReportDispatcher.reportMetric(context,
                        "recce_run_biz_end",
                        ReportDispatcher.elapsedMillis(bundleInitTime),
                        tags);

                ReportDispatcher.elapsedMillis(runStartTime);
                ReportDispatcher.elapsedMillis(bundleInitTime);

                // One timestamp serves both show_end and run_end, so both end at the same instant.
                long nowMillis = ReportDispatcher.nowMillis();
                if (rootView != null) {
                    Long showStart = rootViewShowTimes.get(rootView);
                    if (showStart != null) {
                        // For example, a view shown at 1000 ms and rendered at 1750 ms gives a
                        // show_value of 750.
                        long showValue = nowMillis - showStart;
                        // show_value is added to the shared tags, so recce_run_end carries it too.
                        tags.put("show_value", showValue);
                        ReportDispatcher.reportMetric(context,
                                "recce_show_end",
                                showValue,
                                tags);
                    }
                }
                // Run end counts from runStartTime, while biz end counts from bundleInitTime.
                ReportDispatcher.reportMetric(context,
                        "recce_run_end",
                        nowMillis - runStartTime,
                        tags);
            }
        }
    }

    @Override
    public final void onBusinessStart() {
    }

    @Override
    public final void onDestroy(RecceContextHost context) {
        // The destroy stage is marked first, so the reported string includes it.
        processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_RUN_DESTROY, RecceProcessMonitor.ProcessStatus.SUCCESS);
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("process_status", processMonitor.getStatusString());
        // Lifetime metric: the milliseconds from application init to destroy.
        ReportDispatcher.reportMetric(context,
                "recce_run_destroy",
                ReportDispatcher.elapsedMillis(runStartTime),
                tags);
    }

    @Override
    public final Map<String, BaseBridge> getCustomApis() {
        // Exposes one bridge under recce.raptor; each call creates a new map and a new handler.
        Map<String, BaseBridge> map = new HashMap<>();
        map.put("recce.raptor", new StatisticsBridgeHandler());
        return map;
    }
}
