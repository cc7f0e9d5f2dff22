/*
 * Provides a shared background executor and a main-thread Handler for the OCR feature.
 * Frame-analysis tasks and recognition tasks are both submitted to the same pool.
 */
package com.sankuai.globalpay.feature.bankcardocr.task;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.recce.lifecycle.InitOrOcrTask;
import com.meituan.met.mercury.load.utils.ThreadPoolUtils;
import com.sankuai.globalpay.feature.bankcardocr.BankCardTask;
import com.sankuai.globalpay.feature.bankcardocr.RecognitionStateHandler;
import com.sankuai.globalpay.feature.bankcardocr.manager.BitmapAnalysisTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @classname OcrTaskExecutor
 */
public final class OcrTaskExecutor {
    /**
     * The work queue has no capacity bound, so submitted tasks wait in it instead of being turned
     * away for lack of space.
     */
    public static final ThreadPoolExecutor EXECUTOR = ThreadPoolUtils.createExecutor(TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(BitmapAnalysisTask task) {
        EXECUTOR.execute(task);
    }

    public static void executeRecognition(BankCardTask task, RecognitionStateHandler handler) {
        // The task and handler are wrapped, together with the constant 1, in an InitOrOcrTask
        // before submission.
        EXECUTOR.execute(new InitOrOcrTask(task, handler, 1));
    }

}
