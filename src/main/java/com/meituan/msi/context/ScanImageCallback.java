package com.meituan.msi.context;

/**
 * The reply channel of an extendable API that the app implements (such as scanning an image or
 * clearing the app's storage).
 */
public interface ScanImageCallback {
    void onSuccess(Object result);
}
