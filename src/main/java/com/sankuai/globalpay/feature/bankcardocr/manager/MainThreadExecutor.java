/*
 * Posts each command to a main-looper Handler, so it runs later on the main thread, never inline.
 */
package com.sankuai.globalpay.feature.bankcardocr.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
