package com.dianping.video.videofilter.transcoder.format;

/**
 * Keeps the source video's own size.
 */
public final class DefaultFormat implements FormatStrategy {
    @Override
    public String toString() {
        return "DefaultFormat";
    }
}
