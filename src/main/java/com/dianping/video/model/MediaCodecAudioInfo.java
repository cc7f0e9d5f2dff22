/*
 * A plain record of one audio codec's name, bitrate range, sample rates and channel limit, with no
 * logic beyond toString.
 */
package com.dianping.video.model;

import android.util.Range;

import java.util.Arrays;

public final class MediaCodecAudioInfo {
    public String codecName;
    public Range<Integer> bitrateRange;
    public int[] supportedSampleRates;
    public Range<Integer>[] supportedSampleRateRanges;

    public int maxInputChannelCount;

    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaCodecAudioInfo{codecName='");
        sb.append(this.codecName);
        sb.append("', bitrateRange=");
        sb.append(this.bitrateRange);
        sb.append(", supportedSampleRates=");
        // Arrays.toString lists each element and prints "null" for an unset array, so printing
        // never fails on missing values.
        sb.append(Arrays.toString(this.supportedSampleRates));
        sb.append(", supportedSampleRateRanges=");
        sb.append(Arrays.toString(this.supportedSampleRateRanges));
        sb.append(", maxInputChannelCount=");
        sb.append(this.maxInputChannelCount);
        sb.append('}');
        return sb.toString();
    }
}
