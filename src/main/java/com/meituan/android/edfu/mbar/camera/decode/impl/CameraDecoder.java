/*
 * Decodes a code from the luminance plane of a preview frame with ZXing's MultiFormatReader, and
 * hands the decoded text to the callback. decodeFrame returns whether a code was read. The one
 * shared reader is reset after every attempt, whether it succeeded or not, so no decoding state
 * carries over to the next frame.
 */
package com.meituan.android.edfu.mbar.camera.decode.impl;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meituan.android.edfu.mbar.camera.decode.DecodeCallback;

/**
 * Reads a code from camera preview frames (YUV, luminance first) and hands its text to the
 * callback. A frame with no readable code is dropped without a call.
 */
public class CameraDecoder {
    public final Context context;
    public final DecodeCallback callback;
    public final MultiFormatReader reader = new MultiFormatReader();

    public CameraDecoder(Context context, DecodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean decodeFrame(byte[] data, int width, int height) {
        // The frame needs at least width*height bytes, one luminance byte per pixel, so a 640x480
        // frame needs 307200 bytes. Input that fails these checks returns false without touching
        // the reader.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return false;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return false;
        } finally {
            reader.reset();
        }
        // A null callback still yields true when a code is found.
        if (callback != null) {
            callback.onDecodeSuccess(result.getText());
        }
        return true;
    }
}
