/*
 * Compresses one video on a background thread. doInBackground calls VideoUtils.processVideo with
 * the quality and paths from CompressParams and logs the code and message. onPostExecute then
 * hands the result to the callback on the main thread. Any exception becomes a null result, so
 * callbacks must accept null.
 */
package com.sankuai.sailor.infra.contianer.knb.compress;

import android.content.Context;
import android.os.AsyncTask;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.video.VideoUtils;
import com.dianping.video.monitor.CompressResult;
import com.sankuai.sailor.infra.contianer.knb.compress.VideoCompressor.CompressCallback;

public final class VideoCompressTask extends AsyncTask<Object, Float, CompressResult> {

    public final Context appContext;
    public final CompressParams params;
    public final CompressCallback callback;

    public VideoCompressTask(Context context,
                             CompressParams params,
                             CompressCallback callback) {
        // Only the application context is kept, so a running task does not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public CompressResult doInBackground(Object[] args) {
        CompressResult result = null;
        try {
            result = VideoUtils.processVideo(this.appContext, this.params.quality, this.params.sourcePath, this.params.sourcePath, this.params.targetPath);
            // If processVideo returns null, this line throws, and the catch below turns the
            // outcome into null as well.
            TunnelLogger.logRawTagged("VideoCompressTask", "state:" + result.getCode() + " msg:" + result.getMessage());
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("VideoCompressTask", "Video compression failed", e);
            // Failure is reported as null rather than thrown, because AsyncTask would otherwise
            // lose the error on the worker thread.
            result = null;
        }
        return result;
    }

    @Override
    public void onProgressUpdate(Float[] values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(CompressResult result) {
        super.onPostExecute(result);
        // The callback is optional; without one the result is dropped.
        if (callback != null) {
            callback.onCompressResult(result);
        }
    }

    /**
     * Immutable inputs for one compression run, built by the caller and read only inside
     * doInBackground.
     */
    public static final class CompressParams {
        public final String sourcePath;
        public final String targetPath;
        public final int quality;
        public final String outputName;

        public CompressParams(String sourcePath, String targetPath, int quality, String outputName) {
            this.sourcePath = sourcePath;
            this.targetPath = targetPath;
            this.quality = quality;
            this.outputName = outputName;
        }
    }
}
