/*
 * Packs the compression arguments into a CompressParams and starts a VideoCompressTask. The task
 * delivers its CompressResult to the caller's CompressCallback.
 */
package com.sankuai.sailor.infra.contianer.knb.compress;

import android.content.Context;

import com.dianping.video.monitor.CompressResult;

public final class VideoCompressor {

    public interface CompressCallback {
        void onCompressResult(CompressResult result);
    }

    private VideoCompressor() {
    }

    /**
     * Runs a VideoCompressTask off the main thread; its result, null on failure, goes to callback.
     */
    public static void compress(String sourcePath, String targetPath, int quality, String sceneToken,
                                Context context, CompressCallback callback) {
        VideoCompressTask.CompressParams params =
                new VideoCompressTask.CompressParams(sourcePath, targetPath, quality, sceneToken);
        // A new task is built and started on each call. compress returns at once, so the result
        // reaches the caller only through callback.
        new VideoCompressTask(context, params, callback).execute();
    }
}
