/*
 * Converts camera frames and bitmaps for OCR: it copies a YUV_420_888 ImageProxy into one NV21
 * byte array, crops a bitmap to a rectangle given in preview coordinates, and rotates bitmaps. All
 * methods are static, keep no state and work only on their arguments.
 */
package com.sankuai.globalpay.feature.bankcardocr.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.Image;

import androidx.camera.core.ImageProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageProcessor2 {

    /**
     * Maps cropRect from a preview of previewWidth x previewHeight onto the bitmap with separate x
     * and y scales. Example: a 1280x720 bitmap and a 640x360 preview give a scale of 2, so the
     * rect (10,20,330,200) crops (20,40,660,400).
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF cropRect, int previewWidth, int previewHeight) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        float scaleX = (float) imageWidth / previewWidth;
        float scaleY = (float) imageHeight / previewHeight;

        int left = Math.round(cropRect.left * scaleX);
        int top = Math.round(cropRect.top * scaleY);
        int right = Math.round(cropRect.right * scaleX);
        int bottom = Math.round(cropRect.bottom * scaleY);

        // Clamping keeps every edge inside the bitmap and keeps right and bottom no smaller than
        // left and top. A rect that lies fully outside the bitmap yields zero width or height,
        // which Bitmap.createBitmap rejects with an exception.
        left = Math.max(0, Math.min(left, imageWidth));
        top = Math.max(0, Math.min(top, imageHeight));
        right = Math.max(left, Math.min(right, imageWidth));
        bottom = Math.max(top, Math.min(bottom, imageHeight));

        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Returns null for a non-YUV_420_888 frame, a missing Image, fewer than three planes or any
     * exception while copying. Output length is width*height plus two chroma bytes per 2x2 block,
     * so 640x480 gives 307200 + 2*76800 = 460800.
     */
    @SuppressLint("UnsafeOptInUsageError")
    public static byte[] yuv420ToNv21(ImageProxy image) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            return null;
        }
        Image img = image.getImage();
        if (img == null) {
            return null;
        }

        Image.Plane[] planes = img.getPlanes();
        if (planes.length < 3) {
            return null;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        int ySize = width * height;
        int uvSize = width * height / 4;

        byte[] nv21 = new byte[ySize + uvSize * 2];

        try {
            int pos = 0;

            // duplicate() gives a separate position, so rewinding does not move the plane's own
            // buffer. After the rewind, remaining() serves as the readable limit for the absolute
            // get calls.
            ByteBuffer yBuffer = planes[0].getBuffer().duplicate();
            ((Buffer) yBuffer).rewind();
            int yRowStride = planes[0].getRowStride();
            int yPixelStride = planes[0].getPixelStride();
            int yRem = yBuffer.remaining();
            // Each row starts at row*rowStride and each sample sits col*pixelStride further on,
            // which skips row padding. Positions past the buffer's end are written as 0.
            for (int row = 0; row < height; row++) {
                int rowStart = row * yRowStride;
                if (rowStart >= yRem) {
                    break;
                }
                for (int col = 0; col < width; col++) {
                    int idx = rowStart + col * yPixelStride;
                    if (idx < yRem) {
                        nv21[pos++] = yBuffer.get(idx);
                    } else {
                        nv21[pos++] = 0;
                    }
                }
            }

            ByteBuffer uBuffer = planes[1].getBuffer().duplicate();
            ((Buffer) uBuffer).rewind();
            ByteBuffer vBuffer = planes[2].getBuffer().duplicate();
            ((Buffer) vBuffer).rewind();

            int uRowStride = planes[1].getRowStride();
            int uPixelStride = planes[1].getPixelStride();
            int uRem = uBuffer.remaining();
            int vRowStride = planes[2].getRowStride();
            int vPixelStride = planes[2].getPixelStride();
            int vRem = vBuffer.remaining();

            // Interleaved V/U samples always start right after the full Y plane
            pos = ySize;
            // NV21 stores chroma as V then U pairs, one pair per 2x2 block. Each plane's own
            // strides are used because U and V may be interleaved or separate.
            for (int row = 0; row < height / 2; row++) {
                int uRowStart = row * uRowStride;
                int vRowStart = row * vRowStride;
                for (int col = 0; col < width / 2; col++) {
                    int vIdx = vRowStart + col * vPixelStride;
                    int uIdx = uRowStart + col * uPixelStride;
                    if (vIdx < vRem) {
                        nv21[pos++] = vBuffer.get(vIdx);
                    } else {
                        nv21[pos++] = 0;
                    }
                    if (uIdx < uRem) {
                        nv21[pos++] = uBuffer.get(uIdx);
                    } else {
                        nv21[pos++] = 0;
                    }
                }
            }

            return nv21;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Degree 0 returns the same instance. Any other value builds a new filtered bitmap, and 90 or
     * 270 swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
