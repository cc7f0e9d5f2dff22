/*
 * Runs on OcrTaskExecutor to turn one CameraX frame into a Bitmap. It copies the frame to NV21
 * bytes, closes the ImageProxy, decodes through CardImageAnalyzer.decodeYuvToBitmap, and hands the
 * bitmap, bytes and rotation to the owning analyzer's frame callback. Any failure is reported to
 * LoganReport and the frame is dropped.
 */
package com.sankuai.globalpay.feature.bankcardocr.manager;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.sankuai.globalpay.feature.bankcardocr.util.ImageProcessor2;
import com.sankuai.globalpay.service.report.type.LoganReport;

public final class BitmapAnalysisTask implements Runnable {

    public final CardImageAnalyzer.FrameAnalyzer imageAnalyzer;
    public final ImageProxy imageProxy;
    public final int width;
    public final int height;
    public final int rotation;

    public BitmapAnalysisTask(CardImageAnalyzer.FrameAnalyzer analyzer, ImageProxy image, int w, int h, int rot) {
        imageAnalyzer = analyzer;
        imageProxy = image;
        width = w;
        height = h;
        rotation = rot;
    }

    @Override
    public void run() {
        CardImageAnalyzer analyzer = imageAnalyzer.getAnalyzer();
        try {
            byte[] nv21 = ImageProcessor2.yuv420ToNv21(imageProxy);
            // Closed right after the copy, so the camera can deliver its next frame while this one
            // is still being decoded.
            imageProxy.close();

            Bitmap bitmap = CardImageAnalyzer.decodeYuvToBitmap(analyzer, nv21, width, height);
            if (bitmap == null || analyzer.analyzer == null) {
                return;
            }

            analyzer.analyzer.onFrameCaptured(bitmap, nv21, rotation);
        } catch (Throwable t) {
            LoganReport report = LoganReport.create();
            report.putParam("GP_BANK_OCR", "tag_name");
            report.putParam("bitmap handler:" + t, "message");
            report.fillParams();
        }
    }
}
