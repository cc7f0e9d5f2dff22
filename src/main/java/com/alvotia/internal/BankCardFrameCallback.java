package com.alvotia.internal;

import android.graphics.Bitmap;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.ui.camera.CardCameraController;

/**
 * In the frame role, camera is a CardCameraController. In the task role it is a Presenter, and
 * listener is a ResponseHandler2.
 */
public final class BankCardFrameCallback
implements DeferredTask {
    public final Object camera;
    public final Object listener;

    public BankCardFrameCallback(Object camera, Object listener) {
        this.camera = camera;
        this.listener = listener;
    }

    public void onFrameCaptured(Bitmap bitmap, byte[] imageData, int rotationDegrees) {
        CardCameraController controller = (CardCameraController)this.camera;
        controller.getClass();
        // Preview size is read at capture time, so a view not yet laid out reports 0 for both.
        ScanFrame scanFrame = new ScanFrame();
        scanFrame.previewHeight = controller.previewView.getHeight();
        scanFrame.previewWidth = controller.previewView.getWidth();
        scanFrame.frameRect = controller.scanFrameRect;
        scanFrame.imageData = imageData;
        scanFrame.rotation = rotationDegrees;
        scanFrame.bitmap = bitmap;
        ((androidx.compose.ui.graphics.colorspace.d)this.listener).a(scanFrame);
    }

    @Override
    public void run() {
        // In the deferred-task role, the fields must hold a Presenter and a ResponseHandler2.
        Presenter.handleResponse((Presenter)this.camera, (ResponseHandler2)this.listener);
    }
}
