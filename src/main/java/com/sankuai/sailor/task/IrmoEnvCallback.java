/*
 * Lets Irmo find media already fetched by PreDownloadManager. getCache returns the predownloaded
 * source for a path and logs a line when one is found.
 */
package com.sankuai.sailor.task;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.predownload.PreDownloadManager;
import com.sankuai.waimai.irmo.IrmoEnvironment;

public final class IrmoEnvCallback implements IrmoEnvironment.EnvCallback {

    @Override
    public final String getCache(String path) {
        String cachePath = PreDownloadManager.INSTANCE.getSource(path);
        com.google.android.datatransport.cct.d.k(TextUtils.isEmpty(cachePath) ? 0L : 1L, path, "video");
        if (!TextUtils.isEmpty(cachePath)) {
            androidx.camera.video.e0.c("video cache hit path=", cachePath, "PreDownloadManager");
        }
    // An empty or null lookup result is returned as is, so callers must handle a miss themselves.
    return cachePath;
    }
}
