/*
 * Video encoder settings: output size, bitrate and async switches, with the frame rate fixed at
 * 30. The sizing constructor derives the bitrate from the size. The no-arg constructor leaves size
 * and bitrate at 0.
 */
package com.dianping.video.model;

public final class VideoConfigInfo {
    public static final int FRAME_RATE = 30;

    public int outputVideoWidth;
    public int outputVideoHeight;
    public int bitRate;
    public boolean isEncoderAsync = false;
    public boolean enableAsyncProcessor = false;
    public boolean enabled;
    public boolean useHardwareCodec;

    public VideoConfigInfo() {
    }

    public VideoConfigInfo(int width, int height) {
        this.outputVideoWidth = width;
        this.outputVideoHeight = height;
        int mFrameRate = FRAME_RATE;
        // For example, 1280x720 gives 921600 * 30 = 27648000, times 0.15 = 4147200, truncated to
        // int. width*height*30 is computed in int, so it must stay below Integer.MAX_VALUE;
        // 3840x2160 gives 248832000, well inside.
        this.bitRate = (int) (width * height * mFrameRate * 0.15);
    }

    /**
     * frameRate prints the literal 30 rather than reading FRAME_RATE. enabled and useHardwareCodec
     * are not printed.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoConfigInfo{lat=");
        sb.append(91.0d);
        sb.append(", lng=");
        sb.append(181.0d);
        sb.append(", frameRate=");
        sb.append(30);
        sb.append(", bitRate=");
        sb.append(this.bitRate);
        sb.append(", iFrameInternal=");
        sb.append(1);
        sb.append(", outputVideoWidth=");
        sb.append(this.outputVideoWidth);
        sb.append(", outputVideoHeight=");
        sb.append(this.outputVideoHeight);
        sb.append(", isEncoderProfileHigh=");
        sb.append(false);
        sb.append(", isEncoderUseHevc=");
        sb.append(false);
        sb.append(", highProfileBitrateRatio=");
        sb.append(1.0d);
        sb.append(", enableSoftDecode=");
        sb.append(false);
        sb.append(", encoderCodecName='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", decoderCodecName='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", maxResolution=");
        sb.append(720);
        sb.append(", isRetryEncode=");
        sb.append(false);
        sb.append(", isEncoderAsync=");
        sb.append(this.isEncoderAsync);
        sb.append(", enableAsyncProcessor=");
        sb.append(this.enableAsyncProcessor);
        sb.append(", enableNoProcessVideo=");
        sb.append(false);
        sb.append('}');
        return sb.toString();
    }
}
