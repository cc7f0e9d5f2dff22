package com.meituan.android.edfu.mbar.util;

/**
 * The text that the scanner read from one code.
 */
public final class DecodeResult {
    private final String result;

    public DecodeResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
