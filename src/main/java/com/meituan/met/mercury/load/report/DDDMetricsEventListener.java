/*
 * Collects timing and size metrics for resource loads. The static request hooks find the listener
 * attached to a BaseLoadRequest and record enqueue, start and end times in the shared monitorData.
 * Each DownloadTask enqueue stores a copy of that record in monitorDataMap under a name-version
 * key. The later download, file, patch, unzip and MD5 hooks stamp the newest task entry of that
 * copy, so they find nothing unless onDownloadTaskEnqueued ran first for the same key.
 * onLoadSuccess and onLoadFail then close a record, derive its costs, and attach it to the
 * resource or return it.
 */
package com.meituan.met.mercury.load.report;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.o0;

import com.meituan.met.mercury.load.bean.DDDMonitorData;
import com.meituan.met.mercury.load.core.ConfigReloader;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoaderException;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.LoadMarker;
import com.meituan.met.mercury.load.repository.BaseLoadRequest;
import com.meituan.met.mercury.load.repository.task.DownloadTask;
import com.meituan.met.mercury.load.repository.task.PatchTask;
import com.meituan.met.mercury.load.repository.task.UnzipTask;
import com.meituan.met.mercury.load.utils.LogUtils2;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class DDDMetricsEventListener implements LoadMarker {
    /**
     * Request-level record for one load; onLoadStart and the request hooks write to it, and
     * per-bundle records start as copy() of it.
     */
    public final DDDMonitorData monitorData = new DDDMonitorData();
    /**
     * Keyed by buildKey(name, version); an entry appears only when onDownloadTaskEnqueued runs for
     * that bundle, and the concurrent map lets hooks on different threads read and add entries.
     */
    public final ConcurrentHashMap<String, DDDMonitorData> monitorDataMap = new ConcurrentHashMap<>();

    /**
     * Each cost spans from the first entry's enqueue time to the end time of the item getListItem
     * returns, which this class treats as the latest entry; for example, a first request enqueued
     * at 1000 ms and a last one ended at 1450 ms give a requestCost of 450. A cost is left as it
     * was when either lookup yields null.
     */
    public static void computeCosts(DDDMonitorData monitorData) {
        List<DDDMonitorData.RequestData> requestDataList = monitorData.requestData;
        DDDMonitorData.RequestData requestDataStart = (DDDMonitorData.RequestData) ArgorithmUtils.getFirstElement(requestDataList);
        DDDMonitorData.RequestData requestDataEnd = (DDDMonitorData.RequestData) ArgorithmUtils.getListItem(requestDataList);
        if (requestDataStart != null && requestDataEnd != null) {
            monitorData.requestCost = requestDataEnd.requestEnd - requestDataStart.requestEnqueued;
        }

        List<DDDMonitorData.DownloadTaskMonitorData> taskList = monitorData.downloadTaskData;
        DDDMonitorData.DownloadTaskMonitorData downloadTaskStart = (DDDMonitorData.DownloadTaskMonitorData) ArgorithmUtils.getFirstElement(taskList);
        DDDMonitorData.DownloadTaskMonitorData downloadTaskEnd = (DDDMonitorData.DownloadTaskMonitorData) ArgorithmUtils.getListItem(taskList);
        if (downloadTaskStart != null && downloadTaskEnd != null) {
            monitorData.downloadTaskCost = downloadTaskEnd.downloadTaskEnd - downloadTaskStart.downloadTaskEnqueued;
        }
    }

    /**
     * Returns null when ConfigReloader.dddMetricsEnabled is off; the static hooks below handle
     * that by returning early when getEventListener or getLoadMarker gives null.
     */
    public static DDDMetricsEventListener create() {
        DDDMetricsEventListener eventListener = null;
        if (ConfigReloader.dddMetricsEnabled) {
            LogUtils2.logMessage("DDDMetricsEventListener create");
            eventListener = new DDDMetricsEventListener();
        } else {
            LogUtils2.logMessage("disable DDDMetricsEventListener");
        }
        return eventListener;
    }

    /**
     * Null-tolerant, so the instance hooks can pass a missing map entry straight in and just test
     * the result; otherwise returns the item getListItem picks from downloadTaskData, the task the
     * hooks stamp.
     */
    @Nullable
    public static DDDMonitorData.DownloadTaskMonitorData getLatestDownloadTask(DDDMonitorData monitorData) {
        if (monitorData == null) {
            return null;
        }
        List<DDDMonitorData.DownloadTaskMonitorData> taskList = monitorData.downloadTaskData;
        return (DDDMonitorData.DownloadTaskMonitorData) ArgorithmUtils.getListItem(taskList);
    }

    /**
     * Every map key comes from here, so enqueue and all later hooks must pass the same name and
     * version to reach one entry; the parts are name, "-" and version, given to o0.a.
     */
    public static String buildKey(String name, String version) {
        return o0.a(name, "-", version);
    }

    /**
     * 请求入队
     */
    public static void onRequestEnqueued(BaseLoadRequest loadRequest) {
        if (loadRequest == null) {
            return;
        }
        LoadMarker loadMarker = loadRequest.getEventListener();
        if (loadMarker == null) {
            return;
        }
        // Any marker attached to a request must be a DDDMetricsEventListener, or this cast throws
        // ClassCastException.
        DDDMetricsEventListener eventListener = (DDDMetricsEventListener) loadMarker;
        long now = System.currentTimeMillis();
        LogUtils2.logLoader(loadRequest.getBusiness(), "RequestEnqueued-" + loadRequest, null);
        DDDMonitorData.RequestData requestData = new DDDMonitorData.RequestData();
        requestData.requestEnqueued = now;
        DDDMonitorData monitorData = eventListener.monitorData;
        List<DDDMonitorData.RequestData> requestList = monitorData.requestData;
        // The list is created on the first enqueue, and each enqueue appends a new entry, so a
        // request enqueued twice has two entries.
        if (requestList == null) {
            requestList = new ArrayList<>();
            monitorData.requestData = requestList;
        }
        requestList.add(requestData);
    }

    /**
     * 请求开始
     */
    public static void onRequestStart(BaseLoadRequest loadRequest) {
        if (loadRequest == null) {
            return;
        }
        LoadMarker loadMarker = loadRequest.getEventListener();
        if (loadMarker == null) {
            return;
        }
        DDDMetricsEventListener eventListener = (DDDMetricsEventListener) loadMarker;
        long now = System.currentTimeMillis();
        LogUtils2.logLoader(loadRequest.getBusiness(), "RequestStart-" + loadRequest, null);
        DDDMonitorData monitorData = eventListener.monitorData;
        List<DDDMonitorData.RequestData> requestList = monitorData.requestData;
        // Stamps the entry the latest enqueue added; if no enqueue happened, getListItem yields
        // null and nothing is recorded.
        DDDMonitorData.RequestData requestData = (DDDMonitorData.RequestData) ArgorithmUtils.getListItem(requestList);
        if (requestData != null) {
            requestData.requestStart = now;
        }
    }

    /**
     * 请求结束
     */
    public static void onRequestEnd(BaseLoadRequest loadRequest) {
        if (loadRequest == null) {
            return;
        }
        LoadMarker loadMarker = loadRequest.getEventListener();
        if (loadMarker == null) {
            return;
        }
        DDDMetricsEventListener eventListener = (DDDMetricsEventListener) loadMarker;
        long now = System.currentTimeMillis();
        LogUtils2.logLoader(loadRequest.getBusiness(), "onRequestEnd-" + loadRequest, null);
        DDDMonitorData monitorData = eventListener.monitorData;
        List<DDDMonitorData.RequestData> requestList = monitorData.requestData;
        // Same lookup as onRequestStart, so a request never enqueued leaves no end time.
        DDDMonitorData.RequestData requestData = (DDDMonitorData.RequestData) ArgorithmUtils.getListItem(requestList);
        if (requestData != null) {
            requestData.requestEnd = now;
        }
    }

    /**
     * 请求结束with get 或 hit
     */
    public static void onRequestResourceHitCache(BaseLoadRequest loadRequest, List<DDResource> resourceList) {
        if (loadRequest == null) {
            return;
        }
        LoadMarker loadMarker = loadRequest.getEventListener();
        if (loadMarker == null) {
            return;
        }
        DDDMetricsEventListener eventListener = (DDDMetricsEventListener) loadMarker;
        long now = System.currentTimeMillis();
        LogUtils2.logLoader(loadRequest.getBusiness(), "RequestResourceHitCache-" + loadRequest, null);
        // The end time goes on the record copy() returns, and that record is attached to the
        // resources; onLoadSuccess reads it through getMonitorData before looking in the map.
        DDDMonitorData monitorData = eventListener.monitorData.copy();
        if (monitorData == null) {
            return;
        }
        List<DDDMonitorData.RequestData> requestList = monitorData.requestData;
        DDDMonitorData.RequestData requestData = (DDDMonitorData.RequestData) ArgorithmUtils.getListItem(requestList);
        if (requestData == null) {
            return;
        }
        requestData.requestEnd = now;
        // Every non-null resource gets the same record object.
        for (DDResource resource : resourceList) {
            if (resource != null) {
                resource.setMonitorData(monitorData);
            }
        }
    }

    public static void onDownloadTaskEnqueued(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        LoadMarker loadMarker = downloadTask.getLoadMarker();
        if (loadMarker == null) {
            return;
        }
        DDDMetricsEventListener eventListener = (DDDMetricsEventListener) loadMarker;
        long now = System.currentTimeMillis();
        String key = buildKey(downloadTask.getName(), downloadTask.getVersion());
        LogUtils2.logLoader(key, "DownloadTaskEnqueued-", null);
        // The first enqueue for a key clones the request-level record. A retry with the same key
        // reuses that entry and appends another task, so later hooks stamp the newest attempt.
        DDDMonitorData monitorData = eventListener.monitorDataMap.get(key);
        if (monitorData == null) {
            monitorData = eventListener.monitorData.copy();
            if (monitorData == null) {
                return;
            }
            eventListener.monitorDataMap.put(key, monitorData);
        }
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = new DDDMonitorData.DownloadTaskMonitorData();
        taskMonitorData.downloadTaskEnqueued = now;
        List<DDDMonitorData.DownloadTaskMonitorData> taskList = monitorData.downloadTaskData;
        if (taskList == null) {
            taskList = new ArrayList<>();
            monitorData.downloadTaskData = taskList;
        }
        taskList.add(taskMonitorData);
    }

    /**
     * Stamps the shared record that per-bundle entries are later copied from, together with the
     * values a_2.m() and a_2.B() return.
     */
    public final void onLoadStart(DDLoadStrategy type) {
        long now = System.currentTimeMillis();
        DDDMonitorData monitorData = this.monitorData;
        monitorData.loadStart = now;
        monitorData.loadStrategy = type;
        monitorData.curResumedActivityName = com.facebook.messenger.a_2.m();
        monitorData.curUriForActivity = com.facebook.messenger.a_2.B();
    }

    public final void onLoadSuccess(DDResource resource) {
        long now = System.currentTimeMillis();
        if (resource == null) {
            return;
        }
        // A record already on the resource, such as one set by onRequestResourceHitCache, takes
        // precedence over the map entry; with neither, nothing is recorded.
        DDDMonitorData monitorData = resource.getMonitorData();
        String key = buildKey(resource.getName(), resource.getVersion());
        if (monitorData == null) {
            monitorData = this.monitorDataMap.get(key);
        }
        if (monitorData == null) {
            return;
        }
        monitorData.loadEnd = now;
        // 0 marks success; onLoadFail does not set code.
        monitorData.code = 0;
        // Type, length and size come from the newest task, as onDownloadFileEnd filled it.
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            monitorData.downloadType = taskMonitorData.taskType;
            monitorData.downloadLengthForSuccess = taskMonitorData.downloadedLength;
            monitorData.bundleSize = taskMonitorData.bundleSize;
        }
        computeCosts(monitorData);
        String source;
        // Net is tested before preset, so a resource reporting both is labelled net; a preset
        // resource still has downloadType overwritten below, replacing the task type set above.
        if (resource.isFromNet()) {
            source = "net";
        } else if (resource.isPreset()) {
            source = "preset";
        } else {
            source = "cached";
        }
        monitorData.source = source;
        if (resource.isPreset()) {
            monitorData.downloadType = "preset";
        }
        // Writes the record back, so one found only in the map also ends up on the resource.
        resource.setMonitorData(monitorData);
        LogUtils2.logLoader(key, "onLoadSuccess", null);
    }

    public final DDDMonitorData onLoadFail(boolean start, Exception lastExp) {
        long now = System.currentTimeMillis();
        String bundleName = "";
        String version = "";
        if (lastExp != null) {
            // Only a DDLoaderException identifies the bundle: its resource name and version are
            // reported.
            if (lastExp instanceof DDLoaderException) {
                DDLoaderException ddExp = (DDLoaderException) lastExp;
                bundleName = ddExp.getResourceName();
                version = ddExp.getVersion();
            }
        }
        String key = "";
        // A key is built only when both name and version are non-empty, so it stays "" otherwise.
        if (!TextUtils.isEmpty(bundleName) && !TextUtils.isEmpty(version)) {
            key = buildKey(bundleName, version);
        }
        HashMap logData = new HashMap(1);
        DDDMonitorData monitorData;
        // Falls back to a copy of the request-level record when the failure is at start, no
        // exception was given, or no key exists; for example, a plain IOException leaves
        // bundleName empty, so key is "" and this branch returns. The result is null when copy()
        // returns null.
        if (start || lastExp == null || TextUtils.isEmpty(key)) {
            monitorData = this.monitorData.copy();
            if (monitorData != null) {
                monitorData.loadEnd = now;
                logData.put("monitorData", monitorData);
            }
            LogUtils2.logLoader(key, "onLoadFail no Res", logData);
            return monitorData;
        }
        // With a key but no map entry, meaning no download was enqueued for that bundle, a fresh
        // copy is used and its task list holds only what the copy carried.
        monitorData = this.monitorDataMap.get(key);
        if (monitorData == null) {
            monitorData = this.monitorData.copy();
            if (monitorData == null) {
                return null;
            }
        }
        monitorData.loadEnd = now;
        // Same finishing steps as onLoadSuccess except that code and source are left alone; the
        // record is returned rather than attached to a resource.
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            monitorData.downloadType = taskMonitorData.taskType;
            monitorData.downloadLengthForSuccess = taskMonitorData.downloadedLength;
            monitorData.bundleSize = taskMonitorData.bundleSize;
        }
        computeCosts(monitorData);
        logData.put("monitorData", monitorData);
        LogUtils2.logLoader(key, "onLoadFail", logData);
        return monitorData;
    }

    public final void onDownloadTaskStart(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String key = buildKey(downloadTask.getName(), downloadTask.getVersion());
        LogUtils2.logLoader(key, "onDownloadTaskStart-", null);
        // With no entry for this key, getLatestDownloadTask gets null and the start time is
        // dropped.
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadTaskStart = now;
        }
    }

    public final void onDownloadTaskEnd(DownloadTask downloadTask, int code, String msg) {
        long now = System.currentTimeMillis();
        String key = buildKey(downloadTask.getName(), downloadTask.getVersion());
        LogUtils2.logLoader(key, "onDownloadTaskEnd-", null);
        // Code and message are stored on the task entry only, not on the record itself.
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadTaskEnd = now;
            taskMonitorData.code = code;
            taskMonitorData.message = msg;
        }
    }

    public final void onDownloadFileStart(DownloadTask downloadTask) {
        long now = System.currentTimeMillis();
        String key = buildKey(downloadTask.getName(), downloadTask.getVersion());
        LogUtils2.logLoader(key, "onDownloadFileStart-", null);
        // Like the task-level hooks, this needs a prior onDownloadTaskEnqueued with the same name
        // and version.
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadFileStart = now;
        }
    }

    public final void onDownloadFileEnd(DownloadTask downloadTask) {
        long now = System.currentTimeMillis();
        String key = buildKey(downloadTask.getName(), downloadTask.getVersion());
        LogUtils2.logLoader(key, "onDownloadFileEnd-", null);
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadFileEnd = now;
            // Captured here because onLoadSuccess and onLoadFail copy length, size and task type
            // from the latest task into the record.
            taskMonitorData.downloadedLength = downloadTask.getDownloadedLength();
            taskMonitorData.bundleSize = downloadTask.getBundleSize();
            taskMonitorData.taskType = downloadTask.getTaskType();
        }
    }

    public final void onPatchStart(PatchTask patchTask) {
        long now = System.currentTimeMillis();
        // The PatchTask's name and version must match those of the enqueued DownloadTask, or no
        // entry is found and the time is dropped.
        String key = buildKey(patchTask.getName(), patchTask.getVersion());
        LogUtils2.logLoader(key, "onPatchStart-", null);
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.patchStart = now;
        }
    }

    /**
     * Records the finish time on the task entry that onPatchStart stamped, when that entry exists.
     */
    public final void onPatchEnd(PatchTask patchTask) {
        long now = System.currentTimeMillis();
        String key = buildKey(patchTask.getName(), patchTask.getVersion());
        LogUtils2.logLoader(key, "onPatchEnd-", null);
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.patchEnd = now;
        }
    }

    public final void onUnzipStart(UnzipTask unzipTask) {
        long now = System.currentTimeMillis();
        // Keyed the same way as the download entries, so unzip times land on the newest download
        // task for the bundle.
        String key = buildKey(unzipTask.getName(), unzipTask.getVersion());
        LogUtils2.logLoader(key, "onUnzipStart-", null);
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.unzipStart = now;
        }
    }

    /**
     * Finish time goes on the same task entry as onUnzipStart used.
     */
    public final void onUnzipEnd(UnzipTask unzipTask) {
        long now = System.currentTimeMillis();
        String key = buildKey(unzipTask.getName(), unzipTask.getVersion());
        LogUtils2.logLoader(key, "onUnzipEnd-", null);
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.unzipEnd = now;
        }
    }

    /**
     * costTime is stored as given, in the finalMD5Cost field, which is kept apart from
     * downloadMD5Cost.
     */
    public final void onFinalMd5Checked(DownloadTask downloadTask, long costTime) {
        String key = buildKey(downloadTask.getName(), downloadTask.getVersion());
        LogUtils2.logLoader(key, "onFinalMd5Checked-", null);
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.finalMD5Cost = costTime;
        }
    }

    /**
     * Unlike onFinalMd5Checked, this returns early on a null task; the cost is also written to the
     * log message.
     */
    public final void onDownloadFileMd5Checked(DownloadTask downloadTask, long costTime) {
        if (downloadTask == null) {
            return;
        }
        String key = buildKey(downloadTask.getName(), downloadTask.getVersion());
        LogUtils2.logLoader(key, "onDownloadFileMd5Checked-" + costTime, null);
        DDDMonitorData monitorData = this.monitorDataMap.get(key);
        DDDMonitorData.DownloadTaskMonitorData taskMonitorData = getLatestDownloadTask(monitorData);
        if (taskMonitorData != null) {
            taskMonitorData.downloadMD5Cost = costTime;
        }
    }
}
