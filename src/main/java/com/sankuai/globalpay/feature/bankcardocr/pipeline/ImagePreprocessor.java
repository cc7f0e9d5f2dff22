/*
 * Rotates the frame bitmap and, when the frame has a card rectangle, crops the rotated bitmap into
 * the frame's cropBitmap. The same frame object is returned as a success.
 */
package com.sankuai.globalpay.feature.bankcardocr.pipeline;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.WorkerThread;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.util.ImageProcessor2;

/**
 * @classname ImagePreprocessor
 */
public final class ImagePreprocessor {
    @WorkerThread
    public static Result2 preprocess(ScanFrame request) {
        Bitmap bitmap = ImageProcessor2.rotateBitmap(request.frameBitmap, request.width);
        RectF bounds = request.cardRect;
        // Without a card rectangle, cropBitmap keeps whatever value it already had.
        if (bounds != null) {
            request.cropBitmap = ImageProcessor2.cropBitmap(bitmap, bounds, request.height, request.rotation);
        }
        return Result2.success(request);
    }
}
