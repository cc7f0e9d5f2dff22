package androidx.compose.ui.graphics.colorspace;

import android.graphics.RectF;

import com.sankuai.globalpay.feature.bankcardocr.manager.BankCardScanController;
import com.sankuai.globalpay.feature.bankcardocr.ui.view.BankCardScanOverlayView;

/**
 * The bank card scan's frame listener, which the minified build put under this Compose name: each
 * new scan frame of the overlay becomes the camera's scan rect.
 */
public final class l implements BankCardScanOverlayView.OnScanFrameChangedListener {
    public final BankCardScanController controller;

    public l(BankCardScanController controller) {
        this.controller = controller;
    }

    public final void b(RectF frame) {
        if (controller.cameraController != null) {
            controller.cameraController.setScanFrameRect(frame);
        }
    }
}
