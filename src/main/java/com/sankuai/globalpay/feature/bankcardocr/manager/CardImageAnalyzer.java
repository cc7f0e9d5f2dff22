/*
 * Feeds camera frames to a BankCardFrameCallback. createImageAnalysis builds a CameraX
 * ImageAnalysis use case that targets 16:9, keeps only the latest frame and runs FrameAnalyzer on
 * the main executor. FrameAnalyzer drops a frame when enable() has not been called, when the
 * format is not YUV_420_888, or when the size is not positive. Other frames go to a
 * BitmapAnalysisTask on OcrTaskExecutor, which decodes them with decodeYuvToBitmap and then calls
 * the callback stored in analyzer.
 */
package com.sankuai.globalpay.feature.bankcardocr.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.content.ContextCompat;

import com.alvotia.internal.BankCardFrameCallback;
import com.sankuai.globalpay.feature.bankcardocr.task.OcrTaskExecutor;
import com.sankuai.globalpay.service.report.type.LoganReport;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executor;

/**
 * 相机帧分析：将YUV帧转换为Bitmap后回调
 */
public final class CardImageAnalyzer {

    public final Executor mainExecutor;
    /**
     * Starts false, so every frame is closed unused until enable() is called.
     */
    public boolean analyzing = false;
    /**
     * Read by BitmapAnalysisTask on the worker thread; when it is null, decoded frames are
     * dropped.
     */
    public BankCardFrameCallback analyzer;

    public CardImageAnalyzer(Activity activity) {
        // 获得MainExecutor（主线程执行器）
        mainExecutor = ContextCompat.getMainExecutor(activity);
    }

    // 设置监听器
    public void setListener(BankCardFrameCallback listener) {
        this.analyzer = listener;
    }

    public void enable() {
        analyzing = true;
    }

    // 创建ImageAnalysis用例
    public ImageAnalysis createImageAnalysis() {
        // With STRATEGY_KEEP_ONLY_LATEST, newer frames replace older ones while a frame is still
        // open, so each frame must be closed before another is delivered.
        ImageAnalysis.Builder builder = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);

        builder.setTargetAspectRatio(AspectRatio.RATIO_16_9);

        ImageAnalysis analysis = builder.build();
        // The main executor only filters frames and queues work; decoding happens on
        // OcrTaskExecutor.
        analysis.setAnalyzer(mainExecutor != null ? mainExecutor : new MainThreadExecutor(),
                new FrameAnalyzer());
        return analysis;
    }

    // 帧分析器
    final class FrameAnalyzer implements ImageAnalysis.Analyzer {

        @Override
        public void analyze(@NonNull ImageProxy imageProxy) {
            // Every early exit closes the proxy; a frame left open would stop further frames from
            // arriving.
            if (!analyzing) {
                imageProxy.close();
                return;
            }
            if (imageProxy.getFormat() != ImageFormat.YUV_420_888) {
                imageProxy.close();
                return;
            }

            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();

            int rotation = imageProxy.getImageInfo().getRotationDegrees();

            // 边界检查：确保图像尺寸有效
            if (width <= 0 || height <= 0) {
                imageProxy.close();
                return;
            }

            // 异步处理
            OcrTaskExecutor.execute(new BitmapAnalysisTask(this, imageProxy, width, height, rotation));
        }

        /**
         * Lets the task reach the outer instance for its callback field.
         */
        CardImageAnalyzer getAnalyzer() {
            return CardImageAnalyzer.this;
        }
    }

    // YUV→Bitmap转换
    public static Bitmap decodeYuvToBitmap(CardImageAnalyzer cardImageAnalyzer, byte[] nv21, int width, int height) {
        // Invalid input returns null without a report.
        if (nv21 == null || nv21.length == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                // YuvImage can compress but cannot produce a Bitmap, so the whole frame goes
                // through JPEG at quality 90 and is decoded back.
                yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, out);
                byte[] jpegData = out.toByteArray();
                // 使用RGB_565替代ARGB_8888，内存占用减半（每像素2字节 vs 4字节）
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // For a 1920x1080 frame this is 4,147,200 bytes instead of 8,294,400.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, opts);
            }
        } catch (Throwable t) {
            // Errors are reported and returned as null, which the task treats as a dropped frame.
            LoganReport report = LoganReport.create();
            report.putParam("GP_BANK_OCR", "tag_name");
            report.putParam("yuv420888ToBitmap:" + t, "message");
            report.fillParams();
            return null;
        }
        return bitmap;
    }
}
