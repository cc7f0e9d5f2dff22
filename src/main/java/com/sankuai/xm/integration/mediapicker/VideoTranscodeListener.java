/*
 * Receives progress and outcome events for one transcoding job and logs each one with the input
 * path. It holds the input stream opened for the job and closes it through
 * DownloadUtils.closeQuietly on either failure or completion. After either of those fires, the
 * stream is closed.
 */
package com.sankuai.xm.integration.mediapicker;

import com.sankuai.meituan.retrofit2.downloader.DownloadUtils;
import com.sankuai.xm.log.Logger;

import java.io.FileInputStream;

public final class VideoTranscodeListener {

    public final String inputPath;
    public final FileInputStream inputStream;
    public final String outputPath;

    public VideoTranscodeListener(String inputPath, FileInputStream inputStream, String outputPath) {
        this.inputPath = inputPath;
        this.inputStream = inputStream;
        this.outputPath = outputPath;
    }

    public final void onProgress(double progress) {
        // Progress is only logged at debug level, and no state changes.
        Logger.debug("VideoServiceDPImpl", "onTranscodeProgress: in:%s, progress:%s", inputPath, Double.valueOf(progress));
    }

    public final void onFailed(Exception e) {
        DownloadUtils.closeQuietly(inputStream);
        Logger.error("VideoServiceDPImpl", e, "onTranscodeFailed: %s, e: %s", inputPath, e.getMessage());
    }

    public final void onCompleted() {
        DownloadUtils.closeQuietly(inputStream);
        Logger.info("VideoServiceDPImpl", "onTranscodeCompleted: in:%s, out:%s", inputPath, outputPath);
    }
}
