/*
 * Static reporting helpers that share a cached application Context, appId and unionId. On its
 * first call, reportSimpleUpload fills appId and unionId from NVLinker, creates one
 * MssMonitorService and sends a pv4 event. reportUploadFile and reportAuthTime each build a new n
 * from 387 and the context, add tags and values, and finish with d(). init should run first, since
 * every report path hands context onward.
 */
package com.meituan.android.mss.monitor;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dianping.monitor.impl.n;
import com.dianping.monitor.impl.r;
import com.meituan.android.mss.MssConfig;
import com.meituan.android.mss.utils.UrlEncodeUtils;

import dianping.com.nvlinker.NVLinker;

import java.util.Collections;

public final class MssMonitor {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static int appId;
    public static String unionId;
    public static MssMonitorService pvReporter;

    public static void reportSimpleUpload(int success, int failure, int result) {
        if (pvReporter == null) {
            // Zero or negative counts as unset; 0 is the field default.
            if (appId <= 0) {
                appId = NVLinker.getAppID();
            }
            if (UrlEncodeUtils.isEmpty(unionId)) {
                unionId = NVLinker.getUnionID();
            }
            // Created once and reused afterwards, with the appId it holds at this point.
            pvReporter = new MssMonitorService(context, appId);
        }
        pvReporter.pv4(0, "s3_simple_upload", 0, 0, success, failure, 0, result, "", "", MssConfig.maxBatchSize);
    }

    public static void init(Context context2) {
        // Only the first call stores a context, and only its application context is kept.
        if (context == null) {
            context = context2.getApplicationContext();
        }
    }

    public static void reportUploadFile(
            final String bizName,
            final String userID,
            final long uploadRequestSize,
            final long uploadResponseTimeMs,
            final boolean isNativeNetWork

    ) {
        final n recorder = new n(387, context);
        // appId is set only inside reportSimpleUpload, so this tag reads 0 until that method has
        // run once.
        recorder.addTags("appId", String.valueOf(appId));
        recorder.addTags("", bizName);
        recorder.addTags("uploadType", "s3_simple_upload");
        recorder.addTags("code", userID);
        recorder.addTags("networkTunnel", isNativeNetWork ? "StaticTunnel" : "NativeTunnel");
        r.b(uploadRequestSize, recorder, "s3_upload_file_size");
        recorder.a("s3_upload_response_time", Collections.singletonList((float)uploadResponseTimeMs));
        recorder.d();
    }

    public static void reportAuthTime(long authTimeMillis, String bizName) {
        final n recorder = new n(387, context);

        recorder.addTags("appId", String.valueOf(appId));
        recorder.addTags("", bizName);
        recorder.addTags("authMode", "signAuth");

        recorder.a("s3_get_auth_time", Collections.singletonList((float) authTimeMillis));
        recorder.d();
    }
}
