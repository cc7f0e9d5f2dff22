package androidx.camera.camera2.internal;

import com.sankuai.globalpay.feature.bankcardocr.RecognitionStateHandler;

/**
 * Posted when a recognition task failed: marks the recognition as failed. The throwable is kept
 * with it.
 */
public final class p0 implements Runnable {
    public final Object callback;
    public final Throwable throwable;

    public p0(Object callback, Throwable throwable) {
        this.callback = callback;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        ((RecognitionStateHandler) this.callback).onFailure();
    }
}
