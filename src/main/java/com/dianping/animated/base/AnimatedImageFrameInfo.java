package com.dianping.animated.base;

/**
 * Where a frame of an animated image is drawn (its offset and size in the canvas), how it blends
 * with the frame before it, and what becomes of its area before the next frame.
 */
public final class AnimatedImageFrameInfo {
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;
    public final BlendOperation blendOperation;
    public final DisposalMethod disposalMethod;

    public AnimatedImageFrameInfo(int xOffset, int yOffset, int width, int height,
            BlendOperation blendOperation, DisposalMethod disposalMethod) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.width = width;
        this.height = height;
        this.blendOperation = blendOperation;
        this.disposalMethod = disposalMethod;
    }

    public enum BlendOperation {
        BLEND_WITH_PREVIOUS,
        NO_BLEND
    }

    public enum DisposalMethod {
        DISPOSE_DO_NOT,
        DISPOSE_TO_BACKGROUND
    }
}
