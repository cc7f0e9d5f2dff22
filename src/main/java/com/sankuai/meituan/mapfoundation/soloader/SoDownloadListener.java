/*
 * Receives the DynLoader download notice for a list of missing native libraries and, when a
 * callback was given, loads that list again and reports the outcome.
 */
package com.sankuai.meituan.mapfoundation.soloader;

import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

import java.util.ArrayList;

public final class SoDownloadListener implements com.meituan.android.loader.DynDownloadListener {
    public SoDownloadListener(ArrayList files, LoadCallback loadCallback) {
        soFiles = files;
        callback = loadCallback;
    }

    @Override
    public final void onDynDownloadSuccess() {
        LogCenter.info("DynLoader download so [" + soFiles + "]: success!");
        if (callback != null) {
            LogCenter.info("DynLoader try to reload so [" + soFiles + "]");
            // The reload passes a null callback, so if a name is still missing, its new download
            // triggers no further reload.
            boolean loadLibraries = NativeLibLoader.loadLibraries(soFiles, null);
            callback.loadCallback(loadLibraries, loadLibraries ? "" : "加载失败！");
        }
    }

    public final LoadCallback callback;
    public final ArrayList soFiles;
}
