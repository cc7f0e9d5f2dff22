package com.meituan.android.recce.exception;

import androidx.annotation.Nullable;

/**
 * Receives the failures of a Recce page: runtime exceptions and errors the page's script reports.
 */
public interface RecceExceptionHandler {

    void handleException(int code, String errorName, @Nullable Throwable throwable);

    void handleNotifyError(int code, String errorName, String errorMsg);
}
