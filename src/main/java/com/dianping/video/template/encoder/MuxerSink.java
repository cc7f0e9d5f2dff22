/*
 * Contract for a component that tracks a pts and receives a QueuedMuxer.
 */
package com.dianping.video.template.encoder;

import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

public interface MuxerSink {
    long getPts();

    void setPts(long pts);
    void setMuxer(QueuedMuxer muxer);
    void release();
}
