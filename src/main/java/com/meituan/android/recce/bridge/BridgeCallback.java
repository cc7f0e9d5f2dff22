package com.meituan.android.recce.bridge;

/**
 * Receives the outcome of an asynchronous bridge call, as the text handed back to the page.
 */
public interface BridgeCallback {

    void onSuccess(String result);

    void onFail(String message);
}
