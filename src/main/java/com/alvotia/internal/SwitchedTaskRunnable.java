/*
 * Runs one of four actions chosen by taskType, casting target and argument to the types that
 * action needs. Type 0 resolves a Presenter result, 1 notifies plugins that the root view is
 * shown, 2 sets up CameraX preview and image analysis for a card camera controller, and any other
 * value applies a video quality to a room engine.
 */
package com.alvotia.internal;

import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.lifecycle.PluginNotifier;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.sankuai.globalpay.feature.bankcardocr.manager.CardImageAnalyzer;
import com.sankuai.globalpay.feature.bankcardocr.ui.BankCardOCRActivity;
import com.sankuai.globalpay.feature.bankcardocr.ui.camera.CardCameraController;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlin.jvm.functions.Function1;

public final class SwitchedTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object argument;

    public SwitchedTaskRunnable(Object target, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                Presenter.resolveResult((Function1)this.target, (Presenter)this.argument);
                break;
            }
            case 1: {
                PluginNotifier notifier = (PluginNotifier)this.target;
                // A null plugin list means no plugins are notified.
                if (notifier.plugins != null) {
                    for (ReccePlugin plugin : notifier.plugins) {
                        plugin.onRootViewShow((RecceComponentApi)this.argument);
                    }
                    break;
                }
                break;
            }
            case 2: {
                ListenableFuture future = (ListenableFuture)this.argument;
                CardCameraController controller = (CardCameraController)this.target;
                CardImageAnalyzer bankCardManager = controller.bankCardManager;
                BankCardOCRActivity activity = controller.activity;
                try {
                    // get() waits until the camera provider future has completed.
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider)future.get();
                    int rotation = ((WindowManager)activity.getSystemService("window")).getDefaultDisplay().getRotation();
                    // In CameraX, aspect ratio 1 is RATIO_16_9.
                    controller.preview = new Preview.Builder().setTargetAspectRatio(1).build();
                    controller.preview.setSurfaceProvider(controller.previewView.getSurfaceProvider());
                    int width = controller.previewView.getWidth();
                    int height = controller.previewView.getHeight();
                    if (width <= 0 || height <= 0) {
                        Display display = activity.getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                    }
                    controller.imageAnalysis = bankCardManager.createImageAnalysis();
                    controller.imageAnalysis.setTargetRotation(rotation);
                    // Clearing the provider's earlier bindings first means a repeated run does not
                    // leave old use cases bound.
                    cameraProvider.unbindAll();
                    // Binding to the activity makes the back camera follow the activity's
                    // lifecycle.
                    controller.camera = cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, controller.preview, controller.imageAnalysis);
                    bankCardManager.enable();
                    // started becomes true only after binding and enable() both succeed. Any
                    // exception leaves it unchanged and is discarded.
                    controller.started = true;
                } catch (Exception cameraProvider) {
                    // empty catch block
                }
                break;
            }
            default: {
                TUIRoomEngineImpl.q((TUIRoomEngineImpl)this.target, (TUIRoomDefine.VideoQuality)this.argument);
            }
        }
    }
}
