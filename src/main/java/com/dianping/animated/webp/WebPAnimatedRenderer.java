package com.dianping.animated.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.webpdecoder.GlideWebPDecoder.BitmapPoolCallback;
import com.dianping.animated.base.AnimatedImageFrameInfo;

/**
 * 负责用给定的字节缓冲区解码webp gif图像的中间人。
 * <p>
 * 请注意，gif是有状态的，更具体地说，每个帧都取决于前一帧的状态。
 */

public final class WebPAnimatedRenderer {

    public WebPImage image;

    /**
     * -1 means no frame has been selected yet. The first advance moves it to 0.
     */
    public int frameIndex = -1;


    public Bitmap canvasBitmap;

    // Decode and delivery state for animation (accessed by multiple threads).
    private static final int STATUS_LOADING = 0;
    /**
     * Only these three states stop renderNextFrame. Once set, only load resets them to
     * STATUS_LOADING.
     */
    private static final int STATUS_FORMAT_ERROR = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_RECYCLED = 4;

    // Scratch bitmap a single frame is rendered into before being drawn onto the canvas.
    public Bitmap tmpFrame;

    public int[] pixels;

    public Bitmap outputBitmap;

    public int state;

    public int width = 0, height = 0;

    public Canvas canvas;

    public final Paint clearPaint = new Paint();

    public final BitmapPoolCallback callback;

    public WebPAnimatedRenderer(BitmapPoolCallback callback) {
        // Transparent colour with SRC mode replaces pixels instead of drawing over them, so
        // drawing with this paint clears a rectangle.
        clearPaint.setColor(0x00000000);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.callback = callback;
    }

    public final void advance() {
        int frameCount;

        frameCount = getFrameCount();

        if (frameCount != 0) {
            // Wraps around: with 3 frames the index goes -1, 0, 1, 2, 0. With no frames it stays
            // unchanged.
            frameIndex = (frameIndex + 1) % frameCount;
        }
    }

    /**
     * Synchronized so it cannot free bitmaps while renderNextFrame or drawFrame is using them.
     */
    public final synchronized void recycle() {
        if (image != null) {
            try {
                image.finalize();
            } catch (Throwable ignored) {
            }
        }
        state = STATUS_RECYCLED;
        if (canvasBitmap != null) {
            if (callback != null) {
                callback.release(canvasBitmap);
            } else {
                canvasBitmap.recycle();
            }
            canvasBitmap = null;
        }

        if (tmpFrame != null) {
            // tmpFrame is recycled directly because it always comes from Bitmap.createBitmap,
            // never from the callback.
            tmpFrame.recycle();
            tmpFrame = null;
        }

    }

    /**
     * Return the index of the current frame in the logical frame array.
     */
    public final int getCurrentIndex() {
        return frameIndex;
    }

    /**
     * Returns the duration of a frame in milliseconds.
     * <p>
     * 过滤过小的一帧时间小于11毫秒
     */
    public final int getFrameDuration(int frameIndex) {
        if (image != null && frameIndex >= 0) {
            // The index is taken modulo the frame count, so index 5 of 3 frames reads entry 2.
            // Durations under 11 ms become 100 ms: 0 and 10 give 100, while 11 stays 11.
            int value = image.getFrameDurations()[frameIndex % image.getFrameCount()];
            if (value < 11) {
                value = 100;
            }
            return value;
        }
        return 0;
    }

    /**
     * Returns the total of frames animation has.
     */
    public final int getFrameCount() {
        return image != null ? image.getFrameCount() : 0;
    }

    /**
     * Returns the loop count of the animation.
     */
    public final int getLoopCount() {
        return image != null ? image.getLoopCount() : 0;
    }

    /**
     * Returns the duration of the current logical frame, in ms.
     * <p/>
     * If no frame has been rendered, this returns 0, even if there are frames in the array.
     */
    public final int getCurrentFrameDuration() {
        // Before the first advance, frameIndex is -1, so this returns 0.
        if (getFrameCount() <= 0 || frameIndex < 0) return 0;
        return getFrameDuration(frameIndex);
    }

    public final synchronized Bitmap renderNextFrame() {
        // Calling this before the first advance, or with no frames, sets a format error that
        // persists until the next load.
        if (image.getFrameCount() <= 0 || frameIndex < 0) {
            image.getFrameCount();
            state = STATUS_FORMAT_ERROR;
        }
        if (state == STATUS_FORMAT_ERROR || state == STATUS_ERROR || state == STATUS_RECYCLED) {
            return null;
        }
        state = STATUS_LOADING;

        try {
            // One image-sized canvas is kept across calls, because each frame is composed on top
            // of the previous canvas content.
            if (canvasBitmap == null) {
                if (callback != null) {
                    canvasBitmap = callback.obtain(width, height, Bitmap.Config.ARGB_8888);
                }
                if (canvasBitmap == null) {
                    canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                canvas = new Canvas(canvasBitmap);
            }

            // If the gif frame doesn't totally override the canvas it starts with one of two
            // possible backgrounds:
            //  1. If this is the first frame, or if we didn't render the previous frame onto
            //     canvasBitmap, then it's the transparent pixels.
            //  2. If this frame contains transparent pixels, it starts with the previous frame's
            //     end result.
            // Either way, we need to do some work to set up the canvas to get into this state
            // because it's being reused.
            if (isKeyFrame(frameIndex) || canvasBitmap == null) {
                // This is the first frame in the animation or no previous frame was rendered to
                // canvasBitmap. No need to check the disposal method of the previous frame.
                canvas.drawColor(0x00000000, PorterDuff.Mode.SRC);
            } else {
                // There was a previous frame that might have been rendered to canvasBitmap.
                // Or it might just be initialized to transparent pixels, in which case
                // our behavior will be the same as above.
                AnimatedImageFrameInfo prevFrame = image.getFrameInfo(frameIndex - 1);
                // The previous frame's rectangle is cleared only if it disposes to background.
                // Otherwise its pixels remain as the base.
                if (prevFrame.disposalMethod == AnimatedImageFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND) {
                    canvas.drawRect(prevFrame.xOffset, prevFrame.yOffset,
                            prevFrame.xOffset + prevFrame.width,
                            prevFrame.yOffset + prevFrame.height,
                            clearPaint);
                }
            }

            // Clear the frame's area if this frame does not blend with the previous one.
            AnimatedImageFrameInfo gifFrameInfo = image.getFrameInfo(frameIndex);
            // drawBitmap with a null paint draws over existing pixels, so a frame that does not
            // blend needs its area cleared first.
            if (gifFrameInfo.blendOperation == AnimatedImageFrameInfo.BlendOperation.NO_BLEND) {
                canvas.drawRect(gifFrameInfo.xOffset, gifFrameInfo.yOffset, gifFrameInfo.xOffset + gifFrameInfo.width, gifFrameInfo.yOffset + gifFrameInfo.height, clearPaint);
            }
            renderFrame(canvas, frameIndex);
            // get pixels
            if (pixels == null) {
                // Allocated once, for example 400x300 gives 120000 ints.
                pixels = new int[width * height];
            }
            // The pixels are copied out so the caller gets its own bitmap while canvasBitmap stays
            // intact for the next frame.
            canvasBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            Bitmap result;
            // Without a callback the same outputBitmap is returned on every call and is
            // overwritten by the next frame. With a callback each call hands out a separate
            // bitmap.
            if (callback == null) {
                if (outputBitmap == null) {
                    outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                result = outputBitmap;
            } else {
                result = callback.obtain(width, height, Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        } catch (OutOfMemoryError e) {
            // The state stays STATUS_LOADING, so a later call can retry.
            return null;
        }

    }

    public final boolean isFullFrame(AnimatedImageFrameInfo frameInfo) {
        return frameInfo.xOffset == 0 && frameInfo.yOffset == 0 && frameInfo.width == image.getWidth() &&
                frameInfo.height == image.getHeight();
    }

    /**
     * A key frame can be drawn without any content left from earlier frames.
     */
    public final boolean isKeyFrame(int frameIndex) {
        if (frameIndex == 0) {
            return true;
        }

        AnimatedImageFrameInfo frameInfo = image.getFrameInfo(frameIndex);
        AnimatedImageFrameInfo previousFrameInfo = image.getFrameInfo(frameIndex - 1);

        // If the current frame is full frame, and it will not blend with the previous frame,
        // then this frame is a key-frame.
        if (frameInfo.blendOperation == AnimatedImageFrameInfo.BlendOperation.NO_BLEND && isFullFrame(frameInfo)) {
            return true;
        }
        // If the previous frame will be disposed to background after being rendered, and the
        // previous frame is a full frame, then the current frame is a key-frame.
        return previousFrameInfo.disposalMethod == AnimatedImageFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND
                && isFullFrame(previousFrameInfo);
    }

    /**
     * Loads a new image to render, replacing any existing one.
     *
     * @param bytes The encoded image data to load.
     */
    public final void load(byte[] bytes) {
        try {
            // recycle() leaves the state STATUS_RECYCLED, so it is set back to STATUS_LOADING
            // below. Any failure here leaves STATUS_ERROR.
            recycle();
            image = WebPImage.create(bytes);
            width = image.getWidth();
            height = image.getHeight();
            frameIndex = -1;
            state = STATUS_LOADING;
        } catch (Throwable ex) {
            state = STATUS_ERROR;
        }
    }

    public final void renderFrame(Canvas canvas, int frameNumber) {
        WebPFrame frame = image.getFrame(frameNumber);
        try {
            drawFrame(canvas, frame);
        } finally {
            // The native frame is disposed even if drawing throws.
            frame.dispose();
        }
    }

    public final void drawFrame(Canvas canvas, WebPFrame frame) {
        final int width = frame.getWidth();
        final int height = frame.getHeight();
        final int left = frame.getXOffset();
        final int top = frame.getYOffset();

        // Synchronized so recycle cannot free tmpFrame mid-draw.
        synchronized (this) {
            if (tmpFrame == null) {
                // Sized to the whole image, not the frame, so one bitmap serves every frame.
                // Erasing stops a small frame from showing leftovers of a larger one.
                tmpFrame = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            }
            tmpFrame.eraseColor(0);
            frame.renderFrame(width, height, tmpFrame);
            canvas.drawBitmap(tmpFrame, left, top, null);
        }
    }

    public final void rewind() {
        // The next advance selects frame 0. The state and canvas contents are left as they are.
        frameIndex = -1;
    }

}
