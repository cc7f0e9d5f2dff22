/*
 * Reports the outcome of a file download clean as one "cipsm.filedownload" stat built from the
 * target list in a CIPSStrategy.CleanTargets. run() sends nothing for a null or empty path list.
 * With one target it sends that file's name, path and size as flat params. With several it builds
 * a JSON map of per-file sizes plus a JSON map of per-file results from
 * FileDownloadUtils.cleanOldBundleVersions. That call is made only on API 26 and above.
 */
package com.meituan.android.cipstorage;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileDownloadCleanReportTask implements Runnable {

    public final CIPSStrategy.CleanTargets strategy;
    public final String framework;

    public FileDownloadCleanReportTask(CIPSStrategy.CleanTargets cleanTargets, String framework) {
        this.strategy = cleanTargets;
        this.framework = framework;
    }

    @Override
    public final void run() {
        ArrayList<CIPSStrategy.FileInfo> paths = strategy.paths;
        if (paths == null || paths.isEmpty()) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("framework", framework);
        boolean enabled = CIPSStrategy.enabled;
        params.put("autoCleanABTestKey", "default");

        JSONObject value = null;
        long totalSize = 0;

        // A single target is reported as flat params and its size becomes the stat value even when
        // that size is zero or negative; value stays null, so no JSON detail is sent.
        if (paths.size() == 1) {
            CIPSStrategy.FileInfo fileInfo = paths.get(0);
            totalSize = fileInfo.size;
            params.put("file_name", fileInfo.name);
            params.put("file_version", fileInfo.path);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String postDownloadClean = FileDownloadUtils.cleanOldBundleVersions(CipsGlobals.appContext, framework, fileInfo.name, fileInfo.path);
                if (!TextUtils.isEmpty(postDownloadClean)) {
                    params.put("postDownloadClean", postDownloadClean);
                }
            }
        } else {
            value = new JSONObject();
            JSONObject postCleanInfos = new JSONObject();

            for (CIPSStrategy.FileInfo fileInfo : paths) {
                // Entries without a positive size are left out of the total and of both JSON maps;
                // for example, sizes 10, 0 and 5 give totalSize 15 and two keys in value.
                if (fileInfo.size <= 0) {
                    continue;
                }

                totalSize += fileInfo.size;
                try {
                    value.put(CIPSStrategy.buildKey(fileInfo.name, fileInfo.path), fileInfo.size);
                } catch (JSONException ignored) {
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String postDownloadClean = FileDownloadUtils.cleanOldBundleVersions(CipsGlobals.appContext, framework, fileInfo.name, fileInfo.path);
                    if (!TextUtils.isEmpty(postDownloadClean)) {
                        try {
                            postCleanInfos.put(fileInfo.name, postDownloadClean);
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
            // In this branch the postDownloadClean param is always set, as "{}" when no file
            // produced a result or when running below API 26.
            params.put("postDownloadClean", postCleanInfos.toString());
        }

        CipsGlobals.reportStat("cipsm.filedownload", "", totalSize, params, value != null ? value.toString() : null);
    }
}
