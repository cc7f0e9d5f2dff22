package androidx.compose.ui.graphics.colorspace;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.sankuai.globalpay.feature.bankcardocr.BankCardOcrController;
import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.manager.BankCardScanController;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.Result2;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.functions.Func1;

/**
 * Two steps that the minified build put under this Compose name: the bank card scan's frame
 * callback (each analysed frame goes through the controller's recognition pipeline, and a card
 * that passes is shown for confirmation on the main thread), and the home page's load-more
 * mapping (the merged page parsed into its list and reason).
 */
public final class d implements Func1 {
    public final Object owner;

    public d(BankCardOcrController controller) {
        this.owner = controller;
    }

    public d(K3HomeViewModel viewModel) {
        this.owner = viewModel;
    }

    /** A frame from the camera's analyser, on the analysis thread. */
    public final void a(final ScanFrame frame) {
        final BankCardOcrController controller = (BankCardOcrController) owner;
        RecognitionPipeline pipeline = controller.pipeline;
        // A controller detached from its screen has dropped its pipeline: the frame is skipped.
        if (pipeline == null) {
            return;
        }
        Result2 result = pipeline.recognize(frame);
        if (!result.isSucceeded() || result.getValue() == null) {
            return;
        }
        final RecognitionResult card = (RecognitionResult) result.getValue();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BankCardScanController scanController = controller.cameraManager;
                if (scanController != null) {
                    scanController.saveRawBitmap(frame);
                    scanController.showResultDialog(card);
                }
            }
        });
    }

    @Override
    public final Object call(Object response) {
        K3HomeViewModel viewModel = (K3HomeViewModel) owner;
        Pair<FlashListWrapper, Integer> page = viewModel.feedRepository.parseResponse((K3HomeResponse) response, FlashRequestType.LOAD_TYPE_LOAD_MORE);
        return page;
    }
}
