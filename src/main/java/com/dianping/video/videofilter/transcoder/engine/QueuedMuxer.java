/*
 * Callers report each encoder's output format through setOutputFormat and hand over samples
 * through writeSampleData; both methods are synchronized on the same object, so calls from
 * different threads run one at a time. Until both formats are set, samples go into two parallel
 * lists, the info and a byte copy at the same index. The first call after which both formats are
 * set adds the tracks, starts the muxer and writes the queued samples in arrival order, before any
 * later sample.
 */
package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the encoders' samples into one MediaMuxer. The muxer can start only once both the video
 * and the audio format are known, so samples that come earlier are copied and kept until then.
 */
public final class QueuedMuxer {
    public enum SampleType {
        VIDEO,
        AUDIO
    }

    private static final class SampleInfo {
        final SampleType sampleType;
        final int size;
        final long presentationTimeUs;
        final int flags;

        SampleInfo(SampleType sampleType, int size, MediaCodec.BufferInfo bufferInfo) {
            this.sampleType = sampleType;
            this.size = size;
            this.presentationTimeUs = bufferInfo.presentationTimeUs;
            this.flags = bufferInfo.flags;
        }
    }

    private final MediaMuxer muxer;
    private final List<SampleInfo> pendingInfos = new ArrayList<>();
    private final List<byte[]> pendingData = new ArrayList<>();
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private int videoTrackIndex;
    private int audioTrackIndex;
    private boolean started;

    public QueuedMuxer(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    public synchronized void setOutputFormat(SampleType sampleType, MediaFormat format) {
        if (sampleType == SampleType.VIDEO) {
            videoFormat = format;
        } else {
            audioFormat = format;
        }
        // A format that comes after the start only updates the field; the tracks are added once.
        if (started || videoFormat == null || audioFormat == null) {
            return;
        }
        videoTrackIndex = muxer.addTrack(videoFormat);
        audioTrackIndex = muxer.addTrack(audioFormat);
        muxer.start();
        started = true;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        for (int i = 0; i < pendingInfos.size(); i++) {
            SampleInfo info = pendingInfos.get(i);
            // Queued bytes were copied out from the sample's offset, so they start at 0 in the
            // wrapped array.
            bufferInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            muxer.writeSampleData(trackIndexFor(info.sampleType), ByteBuffer.wrap(pendingData.get(i)), bufferInfo);
        }
        pendingInfos.clear();
        pendingData.clear();
    }

    public synchronized void writeSampleData(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (started) {
            muxer.writeSampleData(trackIndexFor(sampleType), byteBuf, bufferInfo);
            return;
        }
        // The codec can reuse its buffer once the caller releases it, so the bytes from offset to
        // offset+size are copied now, which also moves byteBuf's limit and position; e.g. offset
        // 16, size 100 copies bytes 16 to 115.
        byte[] copy = new byte[bufferInfo.size];
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        byteBuf.position(bufferInfo.offset);
        byteBuf.get(copy);
        pendingInfos.add(new SampleInfo(sampleType, bufferInfo.size, bufferInfo));
        pendingData.add(copy);
    }

    private int trackIndexFor(SampleType sampleType) {
        return sampleType == SampleType.VIDEO ? videoTrackIndex : audioTrackIndex;
    }
}
