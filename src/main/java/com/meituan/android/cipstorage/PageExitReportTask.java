package com.meituan.android.cipstorage;

import com.meituan.android.mrn.container.PageRecord;
import com.meituan.android.mrn.utils.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the stored page exit report on the storage executor and hands it to the callback, an
 * empty one when none is stored.
 */
public final class PageExitReportTask implements Runnable {
    public final NotifyingCipsStorage storage;
    public final SuccessCallback<Map> callback;

    public PageExitReportTask(NotifyingCipsStorage storage, SuccessCallback<Map> callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map report = (Map) storage.getObject("MRNPageExitReport", PageRecord.EXIT_REPORT_CONFIG, null);
        callback.onSuccess(report != null ? report : new HashMap<>());
    }
}
