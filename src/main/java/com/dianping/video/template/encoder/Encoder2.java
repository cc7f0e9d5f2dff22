/*
 * Contract shared by both audio encoders: start with a muxer, queue frames, signal the end and
 * wait, then release.
 */
package com.dianping.video.template.encoder;

import com.dianping.video.template.audio.AudioFrame;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

public interface Encoder2 {
    void start(QueuedMuxer muxer);
    long getLastPts();
    boolean isFinished();
    String getEncoderName();
    void queueFrame(AudioFrame frame);
    void signalEndAndWait();
    void release();
}
