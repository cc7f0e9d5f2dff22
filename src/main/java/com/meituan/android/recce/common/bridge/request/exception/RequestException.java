/*
 * Wraps failures in a RequestException that carries a list of detail strings. reportOrThrow adds a
 * non-empty detail and throws only when MrnLogger.isDebug() is true; otherwise it returns quietly.
 * report and reportMessage both go through it.
 */
package com.meituan.android.recce.common.bridge.request.exception;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.mrn.util.MrnLogger;

import java.util.ArrayList;

public class RequestException extends RuntimeException {
  public ArrayList details;

  public static void report(@NonNull RequestException exception) {
    reportOrThrow(exception, null);
  }

  public static void reportOrThrow(@NonNull Exception exception, String detail) {
    RequestException targetException;
    if (exception instanceof RequestException) {
      targetException = (RequestException) exception;
      if (!TextUtils.isEmpty(detail)) {
        targetException.details.add(detail);
      }
    } else {
      // Any other exception becomes the cause of a new RequestException, which gets a fresh
      // details list.
      targetException = new RequestException(exception);
      targetException.details = new ArrayList();
      if (!TextUtils.isEmpty(detail)) {
        targetException.details.add(detail);
      }
    }
    if (MrnLogger.isDebug()) {
      throw targetException;
    }
  }

  public static void reportMessage(@NonNull String errorDetail, @NonNull String message) {
    RequestException exception = new RequestException(errorDetail);
    // The list is created before delegating because the RequestException branch appends to the
    // existing list instead of making one.
    exception.details = new ArrayList();
    reportOrThrow(exception, message);
  }

  public RequestException(String detailMessage) {
    super(detailMessage);
  }

  public RequestException(Throwable cause) {
    super(cause);
  }
}
