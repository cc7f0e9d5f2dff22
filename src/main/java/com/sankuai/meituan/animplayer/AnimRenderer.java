/*
 * Draws video frames from a SurfaceTexture onto an EGL window surface as one textured quad, placed
 * by a scale type. init sets up EGL through EglHelper, looks up the shader locations and creates
 * the external texture, and it must run before drawFrame; release deletes the texture and tears
 * EGL down. setViewSize and applyFrameInfo store the view and video sizes and recompute the quad
 * corners through updateVertices. drawFrame applies any pending viewport change, binds the
 * position buffer, both texture coordinate buffers and the frame's transform matrix, then draws
 * and swaps.
 */
package com.sankuai.meituan.animplayer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.sankuai.meituan.animplayer.utils.ScaleType;

public final class AnimRenderer {
    /**
     * Clip-space corners as x,y pairs in the order top-left, bottom-left, top-right, bottom-right;
     * updateVertices rewrites these same eight slots.
     */
    public static final float[] VERTEX_POSITIONS = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    public final VertexBuffer alphaTexCoordBuffer;
    public int alphaTexCoordLocation;
    public int aPositionLocation;
    public final EglHelper eglHelper;
    public int program;
    public ScaleType scaleType;
    public int stMatrixLocation;
    public int textureId;
    /**
     * Filled from the SurfaceTexture on each drawFrame and sent as uSTMatrix; it holds the
     * identity until the first frame.
     */
    public final float[] transformMatrix;
    public final VertexBuffer vertexBuffer;
    /**
     * These fields are volatile, so sizes written by setViewSize or applyFrameInfo on one thread
     * are visible to a drawFrame running on another.
     */
    public volatile int videoHeight;
    public volatile int videoWidth;
    public final VertexBuffer rgbTexCoordBuffer;

    public int rgbTexCoordLocation;
    public volatile int viewHeight;
    public volatile int viewWidth;
    /**
     * Set by setViewSize and cleared by drawFrame once it has called glViewport with the stored
     * size.
     */
    public volatile boolean viewportDirty;

    public AnimRenderer() {
        this.transformMatrix = new float[16];
        this.vertexBuffer = new VertexBuffer(VERTEX_POSITIONS);
        this.alphaTexCoordBuffer = new VertexBuffer();
        this.rgbTexCoordBuffer = new VertexBuffer();
        this.scaleType = ScaleType.ScaleAspectFill;
        EglHelper eglHelper2 = new EglHelper();
        this.eglHelper = eglHelper2;
        Matrix.setIdentityM(this.transformMatrix, 0);
    }

    /**
     * Deletes the texture before releasing EGL because the GL call needs the context that
     * eglHelper.release destroys, so call it on the thread where init ran.
     */
    public final void release() {
        int[] textures = {this.textureId};
        GLES20.glDeleteTextures(1, textures, 0);
        this.eglHelper.release();
    }

    public final int getTextureId() {
        return this.textureId;
    }

    /**
     * initEgl leaves the context current on the calling thread, and every GL call below relies on
     * that; drawFrame later binds to the locations looked up here.
     */
    public final void init(SurfaceTexture surfaceTexture, int width, int height) {
        EglHelper eglHelper2 = this.eglHelper;
        eglHelper2.initEgl(surfaceTexture);
        // The program handle stored here is used by every location lookup below and by drawFrame's
        // glUseProgram.
        this.program = com.facebook.react.modules.storage.b.d();
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.stMatrixLocation = GLES20.glGetUniformLocation(this.program, "uSTMatrix");
        this.alphaTexCoordLocation = GLES20.glGetAttribLocation(this.program, "vTexCoordinateAlpha");
        this.rgbTexCoordLocation = GLES20.glGetAttribLocation(this.program, "vTexCoordinateRgb");
        // Marks the viewport dirty, so the first drawFrame applies this size.
        setViewSize(width, height);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // The frame texture is an external OES texture with edges clamped on both axes;
        // getTextureId exposes its id.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, 9728.0f);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0f);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        this.textureId = textures[0];
        // Clears to fully transparent and swaps once, so the surface shows an empty frame before
        // any video frame is drawn.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        eglHelper2.swapBuffers();
    }

    /**
     * Latches the newest image and its transform, clears to transparent, then draws the four
     * corners with alpha and RGB coordinates; glFinish waits for the drawing before the swap.
     */
    public final void drawFrame(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(this.transformMatrix);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        // The viewport is set only here and once per change; a zero size keeps the old viewport.
        if (this.viewportDirty && this.viewWidth > 0 && this.viewHeight > 0) {
            this.viewportDirty = false;
            GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        }
        GLES20.glUseProgram(this.program);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
        this.vertexBuffer.bindAttribute(this.aPositionLocation);
        this.alphaTexCoordBuffer.bindAttribute(this.alphaTexCoordLocation);
        this.rgbTexCoordBuffer.bindAttribute(this.rgbTexCoordLocation);
        GLES20.glUniformMatrix4fv(this.stMatrixLocation, 1, false, this.transformMatrix, 0);
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glFinish();
        this.eglHelper.swapBuffers();
    }

    /**
     * Stores the video size first because updateVertices reads it; each texture coordinate set
     * then comes from the layout size and its own orientation.
     */
    public final void applyFrameInfo(FrameInfo frameInfo) {
        this.videoWidth = frameInfo.videoWidth;
        this.videoHeight = frameInfo.videoHeight;
        updateVertices();
        // the texture coordinate arrays are filled in place
        float[] alphaCoords = this.alphaTexCoordBuffer.getData();
        com.dianping.nvnetwork.tnold.secure.SecurityHelper.computeFrameMatrix(frameInfo.layoutWidth, frameInfo.layoutHeight, frameInfo.alphaOrientation, alphaCoords);
        float[] rgbCoords = this.rgbTexCoordBuffer.getData();
        com.dianping.nvnetwork.tnold.secure.SecurityHelper.computeFrameMatrix(frameInfo.layoutWidth, frameInfo.layoutHeight, frameInfo.rgbOrientation, rgbCoords);
        this.alphaTexCoordBuffer.setData(alphaCoords);
        this.rgbTexCoordBuffer.setData(rgbCoords);
    }

    /**
     * Only stores the value; the quad changes on the next updateVertices, which setViewSize and
     * applyFrameInfo trigger.
     */
    public final void setScaleType(ScaleType scaleType2) {
        this.scaleType = scaleType2;
    }

    // Recomputes the quad corners so the video is placed in the view according to the scale type.
    public final void updateVertices() {
        // Each branch writes the eight values in VERTEX_POSITIONS corner order; ordinals 1 to 4
        // need all four sizes positive and otherwise, like ordinals above 4, leave the buffer
        // unchanged.
        int ordinal = this.scaleType.ordinal();
        // Stretches the quad over the whole view, ignoring the aspect ratio.
        if (ordinal == 0) {
            VertexBuffer vertexBuffer2 = this.vertexBuffer;
            float[] data = vertexBuffer2.getData();
            data[0] = -1.0f;
            data[2] = -1.0f;
            data[4] = 1.0f;
            data[6] = 1.0f;
            data[1] = 1.0f;
            data[3] = -1.0f;
            data[5] = 1.0f;
            data[7] = -1.0f;
            vertexBuffer2.setData(data);
        } else if (ordinal == 1) {
            // Shrinks one axis so the whole video fits, which gives negative offsets; a 1000x500
            // video in a 500x500 view takes the else branch, offsetY = (500/2 - 500)/500 = -0.5,
            // so y spans -0.5 to 0.5.
            if (this.videoWidth > 0 && this.videoHeight > 0 && this.viewWidth > 0 && this.viewHeight > 0) {
                float videoAspect = this.videoWidth * 1.0f / this.videoHeight;
                float offsetX = 0.0f;
                float offsetY;
                if (videoAspect < this.viewWidth * 1.0f / this.viewHeight) {
                    offsetX = (this.viewHeight * videoAspect - this.viewWidth) / 2.0f / this.viewWidth * 2.0f;
                    offsetY = 0.0f;
                } else {
                    offsetY = (this.viewWidth / videoAspect - this.viewHeight) / 2.0f / this.viewHeight * 2.0f;
                }
                VertexBuffer vertexBuffer3 = this.vertexBuffer;
                float[] data2 = vertexBuffer3.getData();
                data2[0] = -1.0f - offsetX;
                data2[2] = data2[0];
                data2[4] = offsetX + 1.0f;
                data2[6] = data2[4];
                data2[1] = 1.0f + offsetY;
                data2[3] = -1.0f - offsetY;
                data2[5] = data2[1];
                data2[7] = data2[3];
                vertexBuffer3.setData(data2);
            }
        } else if (ordinal == 2) {
            // Grows one axis so the video covers the view and the overflow is clipped; a 500x1000
            // video in a 500x500 view has aspect 0.5 < 1, offsetY = (1000 - 500)/500 = 1, so y
            // spans -2 to 2.
            if (this.videoWidth > 0 && this.videoHeight > 0 && this.viewWidth > 0 && this.viewHeight > 0) {
                float videoAspect = this.videoWidth * 1.0f / this.videoHeight;
                float offsetX = 0.0f;
                float offsetY;
                if (videoAspect < this.viewWidth * 1.0f / this.viewHeight) {
                    offsetY = (this.viewWidth / videoAspect - this.viewHeight) / this.viewHeight;
                } else {
                    offsetX = (this.viewHeight * videoAspect - this.viewWidth) / this.viewWidth;
                    offsetY = 0.0f;
                }
                VertexBuffer vertexBuffer4 = this.vertexBuffer;
                float[] data3 = vertexBuffer4.getData();
                data3[0] = -1.0f - offsetX;
                data3[2] = data3[0];
                data3[4] = offsetX + 1.0f;
                data3[6] = data3[4];
                data3[1] = 1.0f + offsetY;
                data3[3] = -1.0f - offsetY;
                data3[5] = data3[1];
                data3[7] = data3[3];
                vertexBuffer4.setData(data3);
            }
        } else if (ordinal == 3) {
            // Keeps the full width and fits the height to the video aspect; a 2:1 video in a
            // 400x400 view gives offsetY = (200 - 400)/400 = -0.5.
            if (this.videoWidth > 0 && this.videoHeight > 0 && this.viewWidth > 0 && this.viewHeight > 0) {
                float videoAspect = this.videoWidth * 1.0f / this.videoHeight;
                float offsetY = (this.viewWidth / videoAspect - this.viewHeight) / this.viewHeight;
                VertexBuffer vertexBuffer5 = this.vertexBuffer;
                float[] data4 = vertexBuffer5.getData();
                data4[0] = -1.0f;
                data4[2] = -1.0f;
                data4[4] = 1.0f;
                data4[6] = 1.0f;
                data4[1] = 1.0f + offsetY;
                data4[3] = -1.0f - offsetY;
                data4[5] = data4[1];
                data4[7] = data4[3];
                vertexBuffer5.setData(data4);
            }
        } else if (ordinal == 4 && this.videoWidth > 0 && this.videoHeight > 0 && this.viewWidth > 0 && this.viewHeight > 0) {
            float videoAspect = this.videoWidth * 1.0f / this.videoHeight;
            float offsetX = (this.viewHeight * videoAspect - this.viewWidth) / this.viewWidth;
            VertexBuffer vertexBuffer6 = this.vertexBuffer;
            float[] data5 = vertexBuffer6.getData();
            data5[0] = -1.0f - offsetX;
            data5[2] = data5[0];
            data5[4] = offsetX + 1.0f;
            data5[6] = data5[4];
            data5[1] = 1.0f;
            data5[3] = -1.0f;
            data5[5] = 1.0f;
            data5[7] = -1.0f;
            vertexBuffer6.setData(data5);
        }
    }

    /**
     * Ignores non-positive sizes, which keeps the previous size; otherwise the quad is recomputed
     * now and the viewport is applied on the next drawFrame.
     */
    public final void setViewSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.viewportDirty = true;
            this.viewWidth = width;
            this.viewHeight = height;
            updateVertices();
        }
    }
}
