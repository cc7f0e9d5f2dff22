package com.dianping.video.videofilter.transcoder.compat;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * A codec's input and output buffers by index: asked of the codec from Android 5.0 on, taken from
 * the buffer arrays (read once the codec has started) before that.
 */
public final class CodecBufferAccessor {
    private final MediaCodec codec;
    private final ByteBuffer[] inputBuffers;
    private final ByteBuffer[] outputBuffers;

    public CodecBufferAccessor(MediaCodec codec) {
        this.codec = codec;
        if (Build.VERSION.SDK_INT < 21) {
            this.inputBuffers = codec.getInputBuffers();
            this.outputBuffers = codec.getOutputBuffers();
        } else {
            this.inputBuffers = null;
            this.outputBuffers = null;
        }
    }

    public ByteBuffer getInputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= 21) {
            return codec.getInputBuffer(index);
        }
        return inputBuffers[index];
    }

    public ByteBuffer getOutputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= 21) {
            return codec.getOutputBuffer(index);
        }
        return outputBuffers[index];
    }
}
