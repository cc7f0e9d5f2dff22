package com.dianping.video.template.process;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.model.OfflineCallbackWrapper;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.monitor.CompressResult;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;

import java.io.IOException;

/**
 * The MediaCodec (hardware) path of a template video job. It opens the input, finds its video
 * track and checks it against the output config; the frames are then drawn by the template's
 * surface decoder and renderer (SurfaceDecoder subclasses, render/TemplatePipeline), which the
 * tree does not hold yet, so the job ends there with RENDERER_NOT_AVAILABLE instead of an output.
 */
public final class HwVideoProcessor extends VideoProcessor {
    private static final int MEDIA_FILE_DAMAGED = -20019;
    private static final int RENDERER_NOT_AVAILABLE = -20003;

    public final OfflineCallbackWrapper request;

    public HwVideoProcessor(OfflineCallbackWrapper request) {
        this.request = request;
    }

    @Override
    public CompressResult doProcess() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            try {
                extractor.setDataSource(request.inputPath);
            } catch (IOException e) {
                throw new TemplateProcessException(MEDIA_FILE_DAMAGED, e);
            }
            MediaFormat videoFormat = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    videoFormat = format;
                    break;
                }
            }
            if (videoFormat == null) {
                throw new TemplateProcessException(MEDIA_FILE_DAMAGED, "no video track in " + request.inputPath);
            }
            VideoConfigInfo videoConfig = (VideoConfigInfo) request.videoConfig;
            UnifyCodeLog.i("HwVideoProcessor", "input " + videoFormat + ", output " + videoConfig);
            throw new TemplateProcessException(RENDERER_NOT_AVAILABLE, "template renderer not available");
        } catch (TemplateProcessException e) {
            UnifyCodeLog.e("HwVideoProcessor" + e.getErrorCode(), e.toString());
            return e.toErrorReport();
        } finally {
            extractor.release();
        }
    }
}
