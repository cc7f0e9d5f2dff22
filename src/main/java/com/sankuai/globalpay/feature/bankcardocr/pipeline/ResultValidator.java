/*
 * Final pipeline check: a null result, or one whose card number fails CardNumberUtils.isValid,
 * becomes a failure with "Invalid result".
 */
package com.sankuai.globalpay.feature.bankcardocr.pipeline;

import androidx.annotation.WorkerThread;

/**
 * @classname ResultValidator
 */
public final class ResultValidator {
    @WorkerThread
    public static Result2 validate(RecognitionResult result) {
        return result != null && result.isCardNumberValid() ? Result2.success(result) : Result2.failure("Invalid result");
    }
}
