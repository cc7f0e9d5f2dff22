/*
 * A plain record of one video codec's name and its width, height, frame-rate and bitrate ranges.
 */
package com.dianping.video.model;

import android.util.Range;

public final class MediaCodecVideoInfo {
    public String codecName;
    public Range<Integer> supportedWidths;
    public Range<Integer> supportedHeights;
    public Range<Integer> supportedFrameRates;
    public Range<Integer> bitrateRange;

    public final String toString() {
        // Unset fields print as "null" through string concatenation.
        return "MediaCodecVideoInfo{codecName='" + this.codecName + "', supportedWidths=" + this.supportedWidths + ", supportedHeights=" + this.supportedHeights + ", supportedFrameRates=" + this.supportedFrameRates + ", bitrateRange=" + this.bitrateRange + '}';
    }
}
