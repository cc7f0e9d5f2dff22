package com.dianping.video.template.process;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Hears what a decoder gives out; tag names the decoder that calls.
 */
public interface DecodeCallback {
    void onOutputFormatChanged(String tag, MediaFormat format);

    /**
     * The buffer goes back to the codec when this returns, so it must be consumed or copied here.
     */
    void onBufferDecoded(String tag, ByteBuffer buffer, long presentationTimeUs);

    void onDecodeFinished(String tag);
}
