/*
 * Abstract base for video decoders that render into a SurfaceTexture backed by an OpenGL texture.
 * Subclasses implement prepare and finish and may override renderFrame, while this base holds the
 * surface, texture id, listener and executor they share. It also deletes the texture at most once
 * and copies the SurfaceTexture's transform matrix for drawing.
 */
package com.dianping.video.template.decoder;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.dianping.video.template.process.DecodeListener;

import java.util.concurrent.ThreadPoolExecutor;

/**
 *  模版视频 Surface 解码基类
 *
 */
public abstract class SurfaceDecoder {
    public final String mime;
    public final String codecName;
    public boolean released;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Stays -1 until a subclass assigns a texture.
     */
    public int textureId = -1;
    public DecodeListener listener;
    public ThreadPoolExecutor executor;

    public SurfaceDecoder(String mime, String codecName) {
        this.mime = mime;
        this.codecName = codecName;
    }

    public abstract void prepare();

    public abstract void finish();

    /**
     * 默认不做处理
     */
    public void renderFrame(long presentationTimeUs, boolean discard) {
    }

    /**
     * 删除纹理，只执行一次
     */
    public void releaseTexture() {
        // The released flag turns repeat calls into no-ops. The GL delete has to run on a thread
        // with the GL context current.
        if (released) {
            return;
        }
        released = true;
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    public final void setListener(DecodeListener listener) {
        this.listener = listener;
    }

    public final void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public final void copyTransformMatrix(float[] matrix4) {
        // If no SurfaceTexture exists yet, the caller's array is left unchanged.
        SurfaceTexture st = surfaceTexture;
        if (st != null) {
            st.getTransformMatrix(matrix4);
        }
    }
}
