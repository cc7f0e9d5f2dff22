/*
 * Uploads a captured face file with the given params to the fragment's upload URL and reports each
 * stage. It reports 20 at start, then 21 with 700 on success or 22 with the returned status on
 * failure. An exception reports 22 with 702 instead.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.util.FaceDetUtils;
import com.meituan.android.yoda.widget.tool.CameraReport;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 上传文件
 */
public final class FaceUploadRunnable implements Runnable {

    public final FaceDetectionSubFragment2 fragment;
    public final HashMap params;
    public final String fileName;
    public final File file;

    public FaceUploadRunnable(FaceDetectionSubFragment2 fragment, HashMap params, String fileName, File file) {
        this.fragment = fragment;
        this.params = params;
        this.fileName = fileName;
        this.file = file;
    }


    @Override
    public final void run() {
        // Stays 0 when faceDetConfig is null, so no request is made and the failure report carries
        // status 0.
        int isSuccess = 0;
        HashMap<String, String> reportMap = fragment.reportMap;
        try {
            YodaLogger.logInfo("FaceSubFrag2", "uploadFile start");
            CameraReport.report(20, 0, reportMap);
            if (fragment.faceDetConfig != null) {
                isSuccess = FaceDetUtils.post(fragment.uploadConfig.url, null, params, fileName, file, fragment.faceDetConfig, fragment.sdkConfig);
            }

            // Only 200 counts as success; for example, a returned 500 is reported as stage 22 with
            // value 500.
            if (isSuccess == HttpURLConnection.HTTP_OK) {
                CameraReport.report(21, 700, reportMap);
            } else {
                CameraReport.report(22, isSuccess, reportMap);
            }
            // The local file is removed after both success and failure, but not when an exception
            // is thrown before this line.
            file.delete();
            YodaLogger.logInfo("FaceSubFrag2", "isSuccess :" + isSuccess);
        } catch (Exception e) {
            androidx.compose.ui.graphics.colorspace.a_2.d(e, new StringBuilder("uploadFile exception:"), "FaceSubFrag2");
            CameraReport.report(22, 702, reportMap);
        }

    }


}
