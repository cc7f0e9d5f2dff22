/*
 * Draws a list of stickers over a rendered frame through one StickerFilter. prepare creates the
 * filter and configures it in a fixed order: program, sticker list, init, output size. Each frame,
 * update gives every sticker lacking a usable bitmap one from the shared BitmapPool and advances
 * the filter's time. render draws only when some sticker is visible. setBitmapPool must precede
 * update, because update reads the pool without a null check.
 */
package com.dianping.video.render;

import com.dianping.video.template.utils.BitmapPool;
import com.dianping.video.template.utils.GlConstants;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.gpuimage.GpuPassthroughFilter;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.dianping.video.videofilter.gpuimage.TextureRotation;
import com.dianping.video.videofilter.sticker.Sticker;
import com.dianping.video.videofilter.sticker.StickerFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Renders stickers on top of the rendered video frame.
 */
public final class StickerRenderer {
    public StickerFilter stickerFilter;
    public final ArrayList stickers;
    public BitmapPool bitmapPool;
    public final int width;
    public final int height;
    public final FloatBuffer textureBuffer;
    public final FloatBuffer textureCubeBuffer;
    public final FloatBuffer defaultTextureBuffer;

    public StickerRenderer(ArrayList stickers, int width, int height) {
        this.stickers = stickers;
        this.width = width;
        this.height = height;
        float[] stickerTexCoords = TextureRotation.getRotation(Rotation.NORMAL, true);
        // 32 bytes per buffer hold 8 floats, four 2D vertices, matching the arrays returned for a
        // single rotation.
        textureCubeBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) textureCubeBuffer.put(stickerTexCoords)).position(0);
        float[] stickerCubeCoords = TextureRotation.getRotation(Rotation.NORMAL, false);
        textureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) textureBuffer.put(stickerCubeCoords)).position(0);

        float[] defaultTexCoords = GlConstants.CUBE;
        defaultTextureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) defaultTextureBuffer.put(defaultTexCoords)).position(0);
    }

    /**
     * Nulling the filter lets release be called again; render and update need a new prepare
     * afterwards.
     */
    public void release() {
        GpuPassthroughFilter filter = stickerFilter;
        if (filter != null) {
            filter.destroy();
            stickerFilter = null;
        }
    }

    public void prepare() {
        if (stickers != null) {
            while (stickers.size() > 0) {
                Sticker sticker = (Sticker) stickers.get(0);
                UnifyCodeLog.e("remove_sticker", "stickerInfo is " + sticker.toString());
                stickers.remove(0);
            }
        }
        // Each setup step runs in this order on the GL thread, with the output size set last,
        // after initFilter.
        stickerFilter = new StickerFilter();
        stickerFilter.setupProgram();
        stickerFilter.setStickers(stickers);
        stickerFilter.initFilter();
        stickerFilter.setOutputSize(width, height);
    }

    public int render(int textureId) {
        // With nothing visible the input texture id is returned unchanged and no draw pass runs.
        if (stickerFilter.hasVisibleStickers()) {
            stickerFilter.drawStickers(textureId, defaultTextureBuffer, textureCubeBuffer, textureBuffer);
            textureId = stickerFilter.getOutputTextureId();
        }
        return textureId;
    }

    public void setBitmapPool(BitmapPool pool) {
        bitmapPool = pool;
    }

    public void update(long timestampUs) {
        for (Object obj : stickers) {
            Sticker sticker = (Sticker) obj;
            // A bitmap is replaced when it is missing or was recycled, sized from the scale
            // factors times the output width and height.
            if (sticker.bitmap == null || sticker.bitmap.isRecycled()) {
                float scaleX = 0.0F;
                float scaleY = 0.0F;
                sticker.bitmap = bitmapPool.obtain((int) (scaleX * width),
                    (int) (scaleY * height));
            }
        }
        // Time is advanced after bitmaps are ensured, so the filter sees every sticker with a
        // bitmap.
        stickerFilter.updateTime(timestampUs);
    }
}
