package com.meituan.android.yoda.fragment;

import android.view.View;

import com.sankuai.globalpay.feature.bankcardocr.DrawableRes2;
import com.sankuai.globalpay.feature.bankcardocr.manager.BankCardScanController;
import com.sankuai.globalpay.feature.bankcardocr.ui.camera.CardCameraController;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * The scanner's flash button: each click turns the torch the other way and shows the matching
 * icon. The type is the caller's variant (1, the bank card scanner).
 */
public final class FlashClickListener implements View.OnClickListener {
    public final BankCardScanController controller;
    public final int type;

    public FlashClickListener(BankCardScanController controller, int type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        CardCameraController cameraController = controller.cameraController;
        if (cameraController == null) {
            return;
        }
        boolean turnOn = !cameraController.isTorchOn();
        cameraController.enableTorch(turnOn);
        if (controller.flashView != null) {
            controller.flashView.setImageResource(turnOn ? DrawableRes2.gp_ocr_flash_open : DrawableRes2.gp_ocr_flash_close);
        }
    }
}
