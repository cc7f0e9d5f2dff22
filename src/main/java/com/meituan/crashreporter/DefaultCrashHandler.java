package com.meituan.crashreporter;

import com.meituan.crashreporter.crash.CrashHandler;

/**
 * The default upload policy: every stored crash report is uploaded.
 */
public final class DefaultCrashHandler implements CrashHandler {

    @Override
    public boolean shouldReport(String fileName, boolean isJavaCrash) {
        return true;
    }
}
