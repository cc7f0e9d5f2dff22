package com.dianping.video.template.process;

import com.dianping.video.model.OfflineCallbackWrapper;
import com.dianping.video.monitor.CompressResult;
import com.dianping.video.util.UnifyCodeLog;

/**
 * Stands in for the software (non-MediaCodec) video codec, which the tree does not hold: every
 * job ends with SOFTWARE_CODEC_NOT_AVAILABLE, reported the way the processors report failures.
 */
public final class SoftwareProcessor extends VideoProcessor {
    private static final int SOFTWARE_CODEC_NOT_AVAILABLE = -20003;

    public final OfflineCallbackWrapper request;

    public SoftwareProcessor(OfflineCallbackWrapper request) {
        this.request = request;
    }

    @Override
    public CompressResult doProcess() {
        UnifyCodeLog.e("SoftwareProcessor" + SOFTWARE_CODEC_NOT_AVAILABLE, "software codec not available for " + request.inputPath);
        return new CompressResult(SOFTWARE_CODEC_NOT_AVAILABLE, "software codec not available");
    }
}
