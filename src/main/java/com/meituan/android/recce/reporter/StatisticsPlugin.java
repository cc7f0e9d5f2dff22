/*
 * Lifecycle plugin that stamps times at root-view init, bundle init and page show, and reports
 * run-stage events and durations through StatisticsUtils. The host calls the callbacks, and the
 * order matters. onRootViewInit sets rootViewInitTime, which later feeds foundation, render and
 * destroy durations. onBundleInitFinished sets bundleInitTime, which is the base for the wasm-end
 * and biz-end durations. onRenderFinished combines both stamps with pageShowTime and hands the
 * result to a StatisticsReportTask, which runs on an executor or inline.
 */
package com.meituan.android.recce.reporter;

import android.text.TextUtils;

import com.meituan.android.mrn.config.MrnExecutors;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.context.BusinessContextCompat;
import com.meituan.android.recce.context.RecceBundleInfo;
import com.meituan.android.recce.plugin.RecceLifecyclePlugin;
import com.meituan.android.recce.utils.RecceEnvUtils;
import com.meituan.android.recce.views.base.root.RecceRootView;

import java.util.HashMap;

public class StatisticsPlugin extends RecceLifecyclePlugin {
    /**
     * Starts at Long.MAX_VALUE so that, until onPageShow runs, curTime - pageShowTime in
     * onRenderFinished comes out negative rather than as a real duration.
     */
    public long pageShowTime = Long.MAX_VALUE;

    /**
     * Set in onRootViewInit and read by onBundleInitFinished, onRenderFinished and onDestroy as
     * the start of their durations.
     */
    public long rootViewInitTime;

    /**
     * Set in onBundleInitFinished and used as the start for the wasm-end and biz-end durations.
     */
    public long bundleInitTime;

    @Override
    public final String getPluginName() {
        return "StatisticsPlugin";
    }

    @Override
    public final String getPluginVersion() {
        return null;
    }

    @Override
    public final String[] getSupportedContainers() {
        // The list of supported containers is empty, but canSupportContainer returns true for
        // every type, so container filtering never excludes this plugin.
        return new String[0];
    }

    @Override
    public final boolean canSupportContainer(String containerType) {
        return true;
    }

    @Override
    public final void onRootViewInit(RecceRootView rootView) {
        // Taken before any null checks, so the stamp is recorded even when the business context is
        // missing.
        rootViewInitTime = StatisticsUtils.now();
        BusinessContextCompat businessContext = rootView.getRecceBusinessContext();
        RecceProcessMonitor recceProcessMonitor = businessContext != null ? businessContext.getProcessMonitor() : null;
        HashMap<String, Object> environmentMap = new HashMap<>();
        RecceBundleInfo recceBundleInfo = businessContext != null ? businessContext.getBundleInfo() : null;
        // Bundle name, wasm version and container are only added when bundle info exists; empty
        // strings are left out rather than reported.
        if (recceBundleInfo != null) {
            if (!TextUtils.isEmpty(recceBundleInfo.getBundleName())) {
                environmentMap.put("bundle_name", recceBundleInfo.getBundleName());
            }
            if (!TextUtils.isEmpty(recceBundleInfo.getWasmVersion())) {
                environmentMap.put("wasm_version", recceBundleInfo.getWasmVersion());
            }
            if (businessContext != null && !TextUtils.isEmpty(businessContext.getContainer())) {
                environmentMap.put("container", businessContext.getContainer());
            }
        }
        // This path always reports isTTI as "false".
        String isTTI = "false";
        environmentMap.put("isTTI", isTTI);
        if(recceProcessMonitor != null){
            environmentMap.put("process_status", recceProcessMonitor.getStatusString());
        }
        // The same environment map is sent under two event keys, marking both the overall run
        // start and the foundation start.
        StatisticsUtils.reportEvent(businessContext, "recce_run_start", environmentMap);
        StatisticsUtils.reportEvent(businessContext, "recce_run_foundation_start", environmentMap);
    }

    @Override
    public final void onResourceReady(BusinessContextCompat businessContext, String code, String bundleURL) {
    }


    @Override
    public final void onSoReady(BusinessContextCompat businessContext) {
    }

    @Override
    public final void onBundleInitFinished(BusinessContextCompat businessContext) {
        bundleInitTime = StatisticsUtils.now();
        HashMap<String, Object> environmentMap = new HashMap<>();
        RecceProcessMonitor recceProcessMonitor = businessContext != null ? businessContext.getProcessMonitor() : null;
        if(recceProcessMonitor != null){
            environmentMap.put("process_status", recceProcessMonitor.getStatusString());
        }
        // Unlike onRootViewInit, the wasm version is put even when it is empty or null.
        if(businessContext != null && businessContext.getBundleInfo() != null){
            environmentMap.put("wasm_version", businessContext.getBundleInfo().getWasmVersion());
        }

        StatisticsUtils.reportEvent(businessContext, "recce_run_biz_start", environmentMap);
        // Foundation-end duration is the time from root-view init to bundle-init finish.
        StatisticsUtils.reportDuration(businessContext, "recce_run_foundation_end", StatisticsUtils.durationSince(rootViewInitTime));
        StatisticsUtils.durationSince(rootViewInitTime);
        StatisticsUtils.reportEvent(businessContext, "recce_run_biz_wasm_start", environmentMap);
    }

    @Override
    public final void onBundleMainFinished(BusinessContextCompat recceContext) {
        StatisticsUtils.reportDuration(recceContext, "recce_run_biz_wasm_end", StatisticsUtils.durationSince(bundleInitTime));
    }

    @Override
    public final void onRenderFinished(BusinessContextCompat businessContext, String eventLabels) {
        // The biz-end duration is measured from bundle init and carries the labels passed in by
        // the caller.
        StatisticsUtils.reportDurationWithLabels(businessContext, "recce_run_biz_end", StatisticsUtils.durationSince(bundleInitTime), eventLabels);

        StatisticsUtils.durationSince(rootViewInitTime);
        StatisticsUtils.durationSince(bundleInitTime);

        long curTime = StatisticsUtils.now();
        // Total time from root-view init to the end of rendering. The long difference is widened
        // to float for the report task.
        float duration = curTime - rootViewInitTime;

        // This is negative if the page has not been shown yet, because pageShowTime still holds
        // Long.MAX_VALUE; otherwise it is the time from show to render end.
        float showDuration = curTime - pageShowTime;


        long reportStart = System.currentTimeMillis();
        // With no business context the process status is reported as an empty string.
        String processStatus = businessContext != null ? businessContext.getProcessMonitor().getStatusString() : "";
        StatisticsReportTask reportTask = new StatisticsReportTask(reportStart, processStatus, duration, showDuration, eventLabels, businessContext);
        // The report task is built fully on the calling thread before dispatch, so running it
        // asynchronously does not read plugin fields that may change later.
        if (RecceEnvUtils.shouldRunAsync()) {
            MrnExecutors.getExecutor().execute(reportTask);
        } else {
            reportTask.run();
        }
    }

    @Override
    public final void onPageShow(BusinessContextCompat businessContext) {
        // Recorded before the context and monitor updates, so a later onRenderFinished measures
        // show time from this moment.
        pageShowTime = StatisticsUtils.now();
        if (businessContext != null) {
            businessContext.markPageShown();
        }
        RecceProcessMonitor recceProcessMonitor = businessContext != null ? businessContext.getProcessMonitor() : null;
        if (recceProcessMonitor != null) {
            recceProcessMonitor.setStatus(RecceProcessMonitor.Process.RECCE_SHOW, RecceProcessMonitor.ProcessStatus.SUCCESS);
        }
        StatisticsUtils.reportEvent(businessContext, "recce_show", null);
    }


    @Override
    public final void onDestroy(BusinessContextCompat businessContext) {
        RecceProcessMonitor recceProcessMonitor = businessContext != null ? businessContext.getProcessMonitor() : null;
        if (recceProcessMonitor != null) {
            recceProcessMonitor.setStatus(RecceProcessMonitor.Process.RECCE_RUN_DESTROY, RecceProcessMonitor.ProcessStatus.SUCCESS);
        }
        // Destroy duration spans the whole run from root-view init.
        StatisticsUtils.reportDuration(businessContext, "recce_run_destroy", StatisticsUtils.durationSince(rootViewInitTime));
    }

    @Override
    public final void onLoadUrl(BusinessContextCompat businessContext, String url) {
    }


}
