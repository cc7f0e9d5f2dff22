package com.meituan.crashreporter.crash;

/**
 * Decides, before each upload, whether a stored crash report goes out.
 */
public interface CrashHandler {

    boolean shouldReport(String fileName, boolean isJavaCrash);
}
