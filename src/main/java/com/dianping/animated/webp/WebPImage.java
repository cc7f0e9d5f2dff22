/*
 * Java handle for an animated WebP that is decoded in native code and whose state sits in
 * mNativeContext. create loads the native library once, copies the bytes into a direct buffer and
 * asks the native factory for an instance. Size, frame count, durations, loop count and frames
 * come from native calls on every request. Only each frame's offsets, size, blend flag and
 * disposal flag are cached by index in frameInfoCache. finalize calls nativeFinalize and is
 * public, so the renderer's recycle can call it directly.
 */
package com.dianping.animated.webp;

import android.util.SparseArray;

import com.dianping.animated.base.AnimatedImageFrameInfo;
import com.dianping.animated.base.DoNotStrip;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@DoNotStrip
public class WebPImage {

    @DoNotStrip
    private long mNativeContext;

    public static boolean loaded = false;

    public static WebPImage create(byte[] bytes) {
        // Locking on the class makes concurrent first calls load the library once before the
        // loaded flag is set.
        synchronized (WebPImage.class) {
            if (!loaded) {
                System.loadLibrary("animated-webp");
                loaded = true;
            }
        }
        // The buffer is allocated to the exact length. put leaves the position at the end, so the
        // buffer is rewound to 0 and the native factory can read the whole image.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length);
        byteBuffer.put(bytes);
        ((Buffer) byteBuffer).rewind();
        return nativeCreateFromDirectByteBuffer(byteBuffer);
    }


    /**
     * Caches the AnimatedImageFrameInfo of each frame so it does not have to be read from native
     * each time it is needed.
     */
    public final SparseArray<AnimatedImageFrameInfo> frameInfoCache = new SparseArray<AnimatedImageFrameInfo>();


    @DoNotStrip
    public WebPImage() {
    }

    @DoNotStrip
    public WebPImage(long mNativeContext) {
        this.mNativeContext = mNativeContext;
    }

    @DoNotStrip
    private native int nativeGetWidth();

    @DoNotStrip
    private native int nativeGetHeight();

    @DoNotStrip
    private native int nativeGetDuration();

    @DoNotStrip
    private native int nativeGetFrameCount();

    @DoNotStrip
    private native int[] nativeGetFrameDurations();

    @DoNotStrip
    private native int nativeGetLoopCount();

    @DoNotStrip
    private native int nativeGetSizeInBytes();

    @DoNotStrip
    private native WebPFrame nativeGetFrame(int frameNumber);

    @DoNotStrip
    private native void nativeDispose();

    @DoNotStrip
    private native void nativeFinalize();

    @DoNotStrip
    private static native WebPImage nativeCreateFromDirectByteBuffer(ByteBuffer buffer);

    @DoNotStrip
    private static native WebPImage nativeCreateFromNativeMemory(long nativePtr, int sizeInBytes);


    /**
     * 根据idx返回 {@link AnimatedImageFrameInfo}指定帧的坐标和剪切大小
     */
    public final AnimatedImageFrameInfo getFrameInfo(int frameNumber) {
        // If the cache misses, a native frame is fetched only to read its geometry and its flags.
        // For example, calling getFrameInfo(3) twice fetches the frame once and returns the same
        // object both times.
        AnimatedImageFrameInfo frameInfo = frameInfoCache.get(frameNumber);
        if (frameInfo == null) {
            WebPFrame gifFrame = nativeGetFrame(frameNumber);
            try {
                frameInfo = new AnimatedImageFrameInfo(gifFrame.getXOffset(), gifFrame.getYOffset(), gifFrame.getWidth(), gifFrame.getHeight(), gifFrame.isBlendWithPreviousFrame()
                        ? AnimatedImageFrameInfo.BlendOperation.BLEND_WITH_PREVIOUS
                        : AnimatedImageFrameInfo.BlendOperation.NO_BLEND, gifFrame.isDisposeToBackground()
                        ? AnimatedImageFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND
                        : AnimatedImageFrameInfo.DisposalMethod.DISPOSE_DO_NOT);
                frameInfoCache.put(frameNumber, frameInfo);
            } finally {
                // Disposal runs in finally, so the native frame is released even when building the
                // info throws, and in that case nothing is cached.
                gifFrame.dispose();
            }
        }
        return frameInfo;
    }

    /**
     * 根据idx返回 {@link WebPFrame}指定帧的对象
     */
    public final WebPFrame getFrame(int frameNumber) {
        // This result is not cached, and the caller owns the returned frame and must dispose it,
        // as the renderer's renderFrame does in finally.
        return nativeGetFrame(frameNumber);
    }

    /**
     * Returns the loop count of the animation.
     */
    public final int getLoopCount() {
        return nativeGetLoopCount();
    }

    /**
     * Returns the total of frames animation has.
     * 总帧
     */
    public final int getFrameCount() {
        // The count is not cached, so the renderer's checks for each frame cross into native code
        // every time.
        return nativeGetFrameCount();
    }

    public final int getWidth() {
        return nativeGetWidth();
    }

    public final int getHeight() {
        return nativeGetHeight();
    }

    public final int[] getFrameDurations() {
        // The renderer indexes this array modulo the frame count and replaces durations under 11
        // ms with 100.
        return nativeGetFrameDurations();
    }

    @Override
    public final void finalize() throws Throwable {
        nativeFinalize();
        super.finalize();
    }
}
