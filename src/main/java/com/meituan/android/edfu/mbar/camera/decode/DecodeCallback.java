package com.meituan.android.edfu.mbar.camera.decode;

/**
 * Hears what a camera decoder read from a preview frame.
 */
public interface DecodeCallback {

    void onDecodeSuccess(String result);
}
