package com.dianping.animated.webp;

import android.graphics.Bitmap;

import com.dianping.animated.base.DoNotStrip;

/**
 * One frame of a {@link WebPImage}, held by the animated-webp native library: its place in the
 * image, how it blends and is disposed, and its pixels drawn into a bitmap. The owner disposes it.
 */
@DoNotStrip
public final class WebPFrame {

    @DoNotStrip
    private long mNativeContext;

    @DoNotStrip
    WebPFrame(long nativeContext) {
        this.mNativeContext = nativeContext;
    }

    public void renderFrame(int width, int height, Bitmap bitmap) {
        nativeRenderFrame(width, height, bitmap);
    }

    public int getWidth() {
        return nativeGetWidth();
    }

    public int getHeight() {
        return nativeGetHeight();
    }

    public int getXOffset() {
        return nativeGetXOffset();
    }

    public int getYOffset() {
        return nativeGetYOffset();
    }

    public boolean isBlendWithPreviousFrame() {
        return nativeIsBlendWithPreviousFrame();
    }

    public boolean isDisposeToBackground() {
        return nativeShouldDisposeToBackgroundColor();
    }

    public void dispose() {
        nativeDispose();
    }

    @DoNotStrip
    private native void nativeRenderFrame(int width, int height, Bitmap bitmap);

    @DoNotStrip
    private native int nativeGetWidth();

    @DoNotStrip
    private native int nativeGetHeight();

    @DoNotStrip
    private native int nativeGetXOffset();

    @DoNotStrip
    private native int nativeGetYOffset();

    @DoNotStrip
    private native boolean nativeIsBlendWithPreviousFrame();

    @DoNotStrip
    private native boolean nativeShouldDisposeToBackgroundColor();

    @DoNotStrip
    private native void nativeDispose();
}
