package com.meituan.android.recce.host;

/**
 * Hands the script host the result of a bridge call that it made asynchronously.
 */
public interface AsyncCallback {

    /** The result bytes of the call; empty when the call failed or has no result. */
    void onResult(byte[] result);
}
