/*
 * Shared sink handed to every recognizer for one frame. It attaches the frame's cropped bitmap to
 * a delivered result, stores the result only if nothing is stored yet, and counts down the latch
 * that RecognizerChain waits on.
 */
package com.sankuai.globalpay.feature.bankcardocr.pipeline;

import androidx.annotation.NonNull;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @classname ResultCollector
 */
public final class ResultCollector {


    public final CountDownLatch latch;

    public final ScanFrame request;

    public final AtomicReference result;

    public ResultCollector(ScanFrame request, AtomicReference result, CountDownLatch latch) {
        this.request = request;
        this.result = result;
        this.latch = latch;
    }

    public final void signal() {
        latch.countDown();
    }

    public final void offerResult(@NonNull RecognitionResult recognitionResult) {

        recognitionResult.setCardImage(request.cropBitmap);

        // Keep only the first result delivered by any recognizer
        do {
            // The loop repeats only if the compareAndSet saw a value that is gone by the get. A
            // later result is dropped, but it still receives the crop image and still counts down.
            if (result.compareAndSet(null, recognitionResult)) {
                break;
            }

            if (result.get() != null) {
                break;
            }

        } while(true);

        signal();
    }
}
