package com.dianping.video.videofilter.transcoder.format;

/**
 * Scales the output video to the given width and height.
 */
public final class SizedFormat implements FormatStrategy {
    public final int videoWidth;
    public final int videoHeight;

    public SizedFormat(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public String toString() {
        return "SizedFormat{" + videoWidth + "x" + videoHeight + "}";
    }
}
