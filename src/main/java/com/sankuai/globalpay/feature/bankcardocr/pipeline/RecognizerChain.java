/*
 * Runs every registered recognizer on the same frame and blocks the calling worker thread until
 * each one has reported through a shared ResultCollector. The first delivered result wins, and the
 * call succeeds only if that result has a non-empty card number.
 */
package com.sankuai.globalpay.feature.bankcardocr.pipeline;

import androidx.annotation.WorkerThread;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.core.CardRecognizer;
import com.sankuai.globalpay.feature.bankcardocr.core.CardioRecognizer;
import com.sankuai.globalpay.feature.bankcardocr.core.MlCardRecognizer;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @classname RecognizerChain
 * @description 卡识别引擎
 */
public final class RecognizerChain {
    public final ArrayList<CardRecognizer> recognizers = new ArrayList();

    {
        recognizers.add(new MlCardRecognizer());
        recognizers.add(new CardioRecognizer());
    }

    @WorkerThread
    public final Result2<RecognitionResult> recognize(ScanFrame request) {

        ArrayList<CardRecognizer> list = recognizers;

        // The latch is sized to the list at call time, so each recognizer must count it down once,
        // through offerResult or signal, or await never returns. With an empty list, await returns
        // at once and the call fails.
        CountDownLatch latch = new CountDownLatch(list.size());
        AtomicReference result = new AtomicReference<RecognitionResult>(null);
        ResultCollector collector = new ResultCollector(request, result, latch);
        for (CardRecognizer recognizer : list) {
            recognizer.recognize(request, collector);
        }
        try {
            // An interrupt is swallowed, and whatever result was stored by then is used.
            latch.await();
        } catch (Throwable ignored) {

        }

        RecognitionResult result2 = (RecognitionResult) result.get();
        if (result2 != null && !result2.isCardNumberEmpty()) {
            return Result2.success(result2);
        }

        return Result2.failure("OCR recognition failed");
    }
}
