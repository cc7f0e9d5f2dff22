/*
 * Wraps CameraX for the card scan screen. startCamera asks for the process camera provider
 * asynchronously and hands the pending future to a SwitchedTaskRunnable, which runs on the
 * activity's main executor. The torch methods read and drive the Camera held in camera, and do
 * nothing while it is null. setAnalyzer wraps the given callback, together with this controller,
 * in a BankCardFrameCallback and registers it on the CardImageAnalyzer built in the constructor.
 */
package com.sankuai.globalpay.feature.bankcardocr.ui.camera;

import android.graphics.RectF;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.graphics.colorspace.d;
import androidx.core.content.ContextCompat;

import com.alvotia.internal.BankCardFrameCallback;
import com.alvotia.internal.SwitchedTaskRunnable;
import com.sankuai.globalpay.feature.bankcardocr.manager.CardImageAnalyzer;
import com.sankuai.globalpay.feature.bankcardocr.ui.BankCardOCRActivity;

/**
 * CameraX 相机管理，封装相机启动/预览/分析。
 */
public final class CardCameraController {

    public final BankCardOCRActivity activity;
    public final CardImageAnalyzer bankCardManager;
    public Camera camera;
    public Preview preview;
    public ImageAnalysis imageAnalysis;
    public PreviewView previewView;
    public boolean started = false;

    // 扫描框区域
    public RectF scanFrameRect;

    /**
     * The analyzer is created here from the activity, so each controller has its own
     * CardImageAnalyzer.
     */
    public CardCameraController(BankCardOCRActivity activity) {
        this.activity = activity;
        this.bankCardManager = new CardImageAnalyzer(activity);
    }

    /**
     * 启动相机：异步获取 ProcessCameraProvider，就绪后在主线程回调。
     */
    public void startCamera() {
        // Returns at once when started is set, so a repeated call does not request the provider
        // again.
        if (started) return;

        com.google.common.util.concurrent.ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(activity);
        // The runnable receives this controller and the future, and the listener runs it on the
        // main thread once the provider future completes.
        cameraProviderFuture.addListener(new SwitchedTaskRunnable(this, cameraProviderFuture, 2),
                ContextCompat.getMainExecutor(activity));
    }

    /**
     * 设置 PreviewView。
     */
    public void attachPreview(PreviewView previewView) {
        this.previewView = previewView;
        // 等比缩放并居中显示
        previewView.setScaleType(PreviewView.ScaleType.FIT_CENTER);
        // PERFORMANCE mode lets PreviewView use a SurfaceView where the device supports it.
        previewView.setImplementationMode(PreviewView.ImplementationMode.PERFORMANCE);
    }

    /**
     * 闪光灯是否开启。
     */
    public boolean isTorchOn() {
        if (camera == null) return false;
        try {
            // getValue on the torch LiveData can return null; the unboxing exception is then
            // caught and yields false, the same result as a null camera.
            int torchState = camera.getCameraInfo().getTorchState().getValue();
            return torchState == androidx.camera.core.TorchState.ON;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置分析回调。
     */
    public void setAnalyzer(d callback) {
        // Each call builds a new wrapper around the callback and this controller and passes it to
        // setListener.
        BankCardFrameCallback frameCallback = new BankCardFrameCallback(this, callback);
        bankCardManager.setListener(frameCallback);
    }

    public void setScanFrameRect(RectF rectF) {
        this.scanFrameRect = rectF;
    }

    /**
     * 打开/关闭闪光灯。
     */
    public void enableTorch(boolean enable) {
        // Calls made before camera is set are ignored, and the returned future and any exception
        // are dropped, so a torch change gives no feedback.
        if (camera == null) return;
        try {
            CameraControl control = camera.getCameraControl();
            if (control != null) {
                control.enableTorch(enable);
            }
        } catch (Exception ignored) {
        }
    }
}
