/*
 * Exposes two bridge methods through MSI annotations that pass web page events to
 * FeedbackBlockManager, using the activity carried by the callback. updateWebFSPStatus forwards
 * rendering status on the serialized thread and never answers the callback. notifyPageExit answers
 * with an error when the activity is missing or the thread is not main; otherwise it records the
 * exit and reports success.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.os.Looper;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public class WebFMsi implements IMsiApi {
    @MsiApiMethod(name = "updateWebFSPStatus", onSerializedThread = true, request = WebFSPStatusParams.class)
    public void updateWebFSPStatus(WebFSPStatusParams params, ApiCallback callback) {
        if (callback == null) {
            return;
        }
        XLog.d("FeedbackBlock", "updateWebFSPStatus", params);
        FeedbackBlockManager.onWebFspStatus(callback.getActivity(), params);
    }

    @MsiApiMethod(name = "notifyPageExitForFeedbackBlock", onUiThread = true)
    public void notifyPageExit(final ApiCallback callback) {
        if (callback == null) {
            return;
        }
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("no valid activity instance", new MsiErrorCode(58999));
            return;
        }
        // The annotation already asks for the UI thread; this check rejects any other caller with
        // error 57897 before manager state is touched.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            callback.onError("run in main thread required", new MsiErrorCode(57897));
            return;
        }
        FeedbackBlockManager.onPageExit(activity);
        callback.onSuccess(null);
    }
}
