/*
 * Copies one audio track sample by sample from a shared extractor into the muxer without decoding,
 * smoothing timestamps on the way. Each stepPipeline call moves at most one sample. The last-time
 * fields carry the spacing between calls, and seekTo clears them.
 */
package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.log.CodeLogManager;

public final class AudioTrackTranscoder extends PassThroughTrackTranscoder {

    public final int sampleRate;
    public long lastDuration = 0;
    public long lastPresentationTime = 0;
    public long lastAdjustedTime = 0;

    public AudioTrackTranscoder(MediaExtractor extractor, int trackIndex, QueuedMuxer muxer) {
        super(extractor, trackIndex, muxer, QueuedMuxer.SampleType.AUDIO);
        sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    @Override
    public final boolean stepPipeline() {

        if (isEOS) {
            return false;
        }
        int trackIndex = extractor.getSampleTrackIndex();
        if (trackIndex >= 0 && !forceEnd) {
            // Samples of another track are left unread for whichever transcoder owns them.
            if (trackIndex != this.trackIndex) {
                return false;
            }

            buffer.clear();
            int sampleSize = extractor.readSampleData(buffer, 0);
            boolean isKeyFrame = (extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;  // 1
            long presentationTimeUs = extractor.getSampleTime(); //MediaExtractor.getSampleTime returns the current presentation time in microseconds.
            CodeLogManager.getInstance().printLog("Audio adjust time", "origin presentationTime=" + presentationTimeUs);
            // 1 表示同步帧
            // difference between the current and the previous timestamp, rounded to whole samples
            lastAdjustedTime = (presentationTimeUs * sampleRate + 500000L) / 1000000L - (lastPresentationTime * sampleRate + 500000L) / 1000000L;

            if (lastAdjustedTime < 0) {
                CodeLogManager.getInstance().printLog("Audio adjust time", "do not support out of order frames (timestamp: "
                        + presentationTimeUs + " < last: " + lastPresentationTime + " for Audio track");
                // The negative spacing is kept and later becomes lastDuration, so the next sample
                // skips the nudge below.
                presentationTimeUs = lastPresentationTime;
            }

            // 微调 audio pts
            if (lastDuration > 0 && lastAdjustedTime != lastDuration) {
                // Converts the sample gap back to microseconds, adding half the rate to round.
                // Continuing the example with a lastDuration of 1024: (-1000000 + 22050) / 44100 =
                // -22, so 46460 becomes 46438.
                long cha = ((lastDuration - lastAdjustedTime) * 1000000L + (sampleRate >> 1)) / sampleRate;
                // Only corrections under 100 us are applied, and larger jumps keep their
                // timestamp.
                if (cha > -100L && cha < 100L) {
                    presentationTimeUs = presentationTimeUs + cha;
                    lastAdjustedTime = lastDuration;
                }
            }

            // Pass the sample straight to the muxer.
            bufferInfo.set(0, sampleSize, presentationTimeUs, isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(sampleType, buffer, bufferInfo);

            lastDuration = lastAdjustedTime;
            lastPresentationTime = presentationTimeUs;
            CodeLogManager.getInstance().printLog("Audio adjust time",  "final presentation time=" + lastPresentationTime + " duration=" + lastDuration);
            extractor.advance();
            return true;

        } else {
            // Reached when the extractor is exhausted or forceEnd is set: an empty END_OF_STREAM
            // sample is written once, and isEOS then makes later calls return false.
            buffer.clear();
            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(sampleType, buffer, bufferInfo);
            isEOS = true;
            CodeLogManager.getInstance().printLog("PassTrough", "audio track end");
            return true;
        }
    }

    @Override
    public final long getPresentationTime() {
        return lastPresentationTime;
    }

    @Override
    public final void seekTo(long seekTimeUs) {
        super.seekTo(seekTimeUs);
        // Cleared so that the first sample after the seek is measured from zero and is not nudged
        // toward the old spacing.
        lastDuration = 0;
        lastPresentationTime = 0;
        lastAdjustedTime = 0;
    }
}
