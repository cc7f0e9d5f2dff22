package com.dianping.video.template.audio;

import java.nio.ShortBuffer;

/**
 * One block of 16-bit PCM handed to an audio encoder: its samples, its presentation time in
 * microseconds and its MediaCodec buffer flags (BUFFER_FLAG_END_OF_STREAM ends the stream).
 */
public final class AudioFrame {
    public ShortBuffer samples;
    public long pts;
    public int flags;
}
