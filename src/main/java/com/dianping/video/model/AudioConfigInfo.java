/*
 * Audio encoding settings with a fixed format of 44100 Hz, two channels and 16-bit samples, next
 * to mutable switches.
 */
package com.dianping.video.model;

public final class AudioConfigInfo {
    public final int sampleRate = 44100;
    public final int channelCount = 2;
    public final int bitWidth = 16;
    public boolean enableNoProcessAudio = false;
    public boolean enableAsyncEncode = false;
    public boolean enabled;
    public boolean useHardwareCodec;

    /**
     * maxInputSize 4096, bitRate 128000 and both soft-codec flags are printed as literals. enabled
     * and useHardwareCodec are not printed.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AudioConfigInfo{sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", maxInputSize=");
        sb.append(4096);
        sb.append(", bitWidth=");
        sb.append(this.bitWidth);
        sb.append(", bitRate=");
        sb.append(128000);
        sb.append(", enableSoftEncode=");
        sb.append(false);
        sb.append(", enableSoftDecode=");
        sb.append(false);
        sb.append(", enableNoProcessAudio=");
        sb.append(this.enableNoProcessAudio);
        sb.append(", enableAsyncEncode=");
        sb.append(this.enableAsyncEncode);
        sb.append('}');
        return sb.toString();
    }
}
