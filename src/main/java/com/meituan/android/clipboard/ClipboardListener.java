package com.meituan.android.clipboard;

/**
 * Told whether a clipboard read went through, or why not: a code and the exception.
 */
public interface ClipboardListener {

    void onSuccess();

    void onFail(int code, Exception e);
}
