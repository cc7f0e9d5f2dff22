package com.dianping.video.template.model;

/**
 * What a video job renders: the size of the output frames.
 */
public final class VideoTemplate {
    private final int outputWidth;
    private final int outputHeight;

    public VideoTemplate(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
