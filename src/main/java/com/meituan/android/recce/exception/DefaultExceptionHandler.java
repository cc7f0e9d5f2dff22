/*
 * Fallback RecceExceptionHandler that returns without further action: handleException only reads
 * the code, the name and, when present, the throwable's message, and handleNotifyError is empty.
 */
package com.meituan.android.recce.exception;

import androidx.annotation.Nullable;
import androidx.compose.foundation.text.input.internal.f3;

/**
 * default {@link RecceExceptionHandler} implementation
 */
public class DefaultExceptionHandler implements RecceExceptionHandler {
    private static final String TAG = "RecceExceptionHandler";

    public DefaultExceptionHandler() {
    }

    @Override
    public void handleException(int code, String errorName, @Nullable Throwable throwable) {
        new StringBuilder(f3.concat(code, "errorCode: ", " errorName: ", errorName));
        // The throwable is optional, so its message is read only when one is given.
        if (throwable != null) {
            new StringBuilder(" message: ").append(throwable.getMessage());
        }
    }

    @Override
    public void handleNotifyError(int code, String errorName, String errorMsg) {

    }
}
