/*
 * Turns the outcome of a recognition attempt into a scan state on the controller's bridge and, on
 * the first success, into a result dialog. onFailure marks the bridge FAILED when a bridge exists.
 * onSuccess unpacks a Result2 and acts only while the controller is fully attached.
 */
package com.sankuai.globalpay.feature.bankcardocr;

import com.meituan.android.knb.bridge.msi_init.KnbContainerInfoContext;
import com.sankuai.globalpay.feature.bankcardocr.bean.RecognitionState;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.Result2;

public final class RecognitionStateHandler {

    public final BankCardOcrController controller;

    public RecognitionStateHandler(BankCardOcrController controller) {
        this.controller = controller;
    }

    public final void onFailure() {
        KnbContainerInfoContext bridge = this.controller.scanBridge;
        if (bridge != null) {
            bridge.setState(RecognitionState.FAILED);
        }
    }

    public final void onSuccess(Object value) {
        Result2 result = (Result2) value;

        BankCardOcrController controller = this.controller;
        KnbContainerInfoContext bridge = controller.scanBridge;
        // If detach has nulled any of these fields, the callback does nothing, so results that
        // arrive after the screen closes are dropped.
        if (bridge == null || controller.cameraManager == null || controller.pipeline == null || controller.activity == null) {
            return;
        }
        RecognitionState state = RecognitionState.SUCCESS;
        // Once the bridge state is SUCCESS, every later call returns here. The first accepted card
        // keeps its dialog, and later outcomes cannot change the state to FAILED.
        if (bridge != null && bridge.getState() == state) {
            return;
        }

        // Exceptions from the cast or from showing the dialog are swallowed, and the state stays
        // as it was when the exception was thrown.
        try {
            if (result.isSucceeded() && result.getValue() != null) {
                controller.scanBridge.setState(state);
                controller.cameraManager.showResultDialog((RecognitionResult) result.getValue());
            } else {
                controller.scanBridge.setState(RecognitionState.FAILED);
            }
        } catch (Throwable ignored) {
        }
    }

}
