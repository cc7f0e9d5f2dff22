/*
 * Mutable settings for one transcode job: source and output sizes, source bitrate, rotation,
 * target path, a format strategy and per-section filter entries. It has no logic beyond toString.
 * toString prints every field of the class next to many keys fixed to literal values.
 */
package com.dianping.video.model;

import com.dianping.video.videofilter.transcoder.format.FormatStrategy;

import java.util.ArrayList;

public final class TranscodeVideoModel {
    /**
     * Final at 1.0, so every instance reports the same ratio.
     */
    public final double highProfileBitrateRatio = 1.0;
    /**
     * The list reference is final, but entries can still be added or removed. Each entry prints in
     * the default Object.toString form because SectionFilterData defines no toString.
     */
    public final ArrayList<SectionFilterData> sectionFilterDatas = new ArrayList<>();
    /**
     * Made with VideoSdkUtils' empty constructor, which has no side effects. It prints as
     * class@hash because VideoSdkUtils overrides no toString.
     */
    public final VideoSdkUtils feedbackResult = new VideoSdkUtils();

    public int originVideoBitrate;
    /**
     * Starts at -1, while the other int fields start at 0.
     */
    public int rotationDegree = -1;
    public int originVideoWidth;
    public int originVideoHeight;
    public int outputVideoWidth;
    public int outputVideoHeight;
    public boolean isOnlyCompress;
    public String targetVideoPath;
    public FormatStrategy formatStrategy;

    /**
     * Only the twelve fields of this class are read here. Every other key prints a constant, such
     * as mixType 0, the four margins 0.0, longitude 181.0, latitude 91.0 and needProcessVideo
     * true, so changing those outputs means editing this method.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("TranscodeVideoModel{originVideoBitrate=");
        sb.append(this.originVideoBitrate);
        sb.append(", rotationDegree=");
        sb.append(this.rotationDegree);
        sb.append(", mixType=");
        sb.append(0);
        sb.append(", originVideoWidth=");
        sb.append(this.originVideoWidth);
        sb.append(", originVideoHeight=");
        sb.append(this.originVideoHeight);
        sb.append(", outputVideoWidth=");
        sb.append(this.outputVideoWidth);
        sb.append(", outputVideoHeight=");
        sb.append(this.outputVideoHeight);
        sb.append(", clipVideoStart=");
        sb.append(0L);
        sb.append(", clipVideoEnd=");
        sb.append(0L);
        sb.append(", iFrameInternal=");
        sb.append(0);
        sb.append(", leftMargin=");
        sb.append(0.0f);
        sb.append(", rightMargin=");
        sb.append(0.0f);
        sb.append(", topMargin=");
        sb.append(0.0f);
        sb.append(", bottomMargin=");
        sb.append(0.0f);
        sb.append(", bgmVolume=");
        sb.append(0.0f);
        sb.append(", originVideoVolume=");
        sb.append(0.0f);
        sb.append(", longitude=");
        sb.append(181.0d);
        sb.append(", latitude=");
        sb.append(91.0d);
        sb.append(", isSquare=");
        sb.append(false);
        sb.append(", isW3H4=");
        sb.append(false);
        sb.append(", isW4H3=");
        sb.append(false);
        sb.append(", isOnlyCompress=");
        sb.append(this.isOnlyCompress);
        sb.append(", isInsertIFrame=");
        sb.append(false);
        sb.append(", clipSize=");
        sb.append(false);
        sb.append(", needProcessAudio=");
        sb.append(false);
        sb.append(", needProcessVideo=");
        sb.append(true);
        sb.append(", enableTranscodeBySoftWare=");
        sb.append(false);
        sb.append(", disableTranscodedByHardWare=");
        sb.append(false);
        sb.append(", needCollectVideoInfo=");
        sb.append(false);
        sb.append(", clipVideoExactly=");
        sb.append(false);
        sb.append(", readCoverFromGpu=");
        sb.append(false);
        sb.append(", stickerKeeping=");
        sb.append(false);
        sb.append(", interruptProcessing=");
        sb.append(false);
        sb.append(", retryTranscode=");
        sb.append(false);
        // The path keys other than targetVideoPath append a null String, which StringBuilder
        // renders as "null" inside the quotes, for example originVideoPath='null'.
        sb.append(", targetVideoCoverPath='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", originVideoPath='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", targetVideoPath='");
        sb.append(this.targetVideoPath);
        sb.append('\'');
        sb.append(", originAudioPath='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", isOriginAudioTemporary=");
        sb.append(false);
        sb.append(", originAudioPcmPath='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", originAudioAacPath='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", originAudioPcmCachePath='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", videoDecoderName='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", videoEncoderName='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", isEncoderProfileHigh=");
        sb.append(false);
        sb.append(", minVideoBitrate=");
        sb.append(0);
        sb.append(", formatStrategy=");
        sb.append(this.formatStrategy);
        sb.append(", sectionFilterDatas=");
        sb.append(this.sectionFilterDatas);
        sb.append(", renderFilterInfos=");
        sb.append((Object) null);
        sb.append(", gpuImageFilterGroup=");
        sb.append((Object) null);
        sb.append(", renderStrategyMode=");
        sb.append((Object) null);
        sb.append(", videoInfos=");
        sb.append((Object) null);
        sb.append(", feedbackResult=");
        sb.append(this.feedbackResult);
        sb.append(", highProfileBitrateRatio=");
        sb.append(this.highProfileBitrateRatio);
        sb.append(", targetVideoBitrate=");
        sb.append(0);
        sb.append(", isEncoderByHevc=");
        sb.append(false);
        sb.append('}');
        return sb.toString();
    }
}
