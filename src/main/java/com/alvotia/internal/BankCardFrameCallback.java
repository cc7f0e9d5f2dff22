package com.alvotia.internal;

import android.graphics.Bitmap;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.ui.camera.CardCameraController;

import kotlin.jvm.functions.Function1;

/**
 * In the frame role, camera is a CardCameraController. In the task role it is a Presenter, and
 * listener is its result callback.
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
        scanFrame.height = controller.previewView.getHeight();
        scanFrame.width = controller.previewView.getWidth();
        scanFrame.cardRect = controller.scanFrameRect;
        scanFrame.frameData = imageData;
        scanFrame.rotation = rotationDegrees;
        scanFrame.frameBitmap = bitmap;
        ((androidx.compose.ui.graphics.colorspace.d)this.listener).a(scanFrame);
    }

    @Override
    public void run() {
        // In the deferred-task role, the fields must hold a Presenter and its result callback.
        Presenter.scheduleRequest((Presenter)this.camera, (Function1)this.listener);
    }
}
