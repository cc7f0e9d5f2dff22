package com.meituan.android.time.retrofit;

/**
 * The server's time in epoch milliseconds.
 */
public class SntpNetWorkResult {
    public long currentMs;
}
