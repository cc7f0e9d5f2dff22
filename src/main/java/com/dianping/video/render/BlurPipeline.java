/*
 * Builds and runs a GPU filter chain that blurs a texture. The chain is a transform or passthrough
 * stage, a 0.25 scale stage, four blur passes that alternate horizontal and vertical, and a 4.0
 * scale stage. Call setupBlur first to create the group, then draw to initialize it and size its
 * outputs, then process. release destroys the group and nulls it, so process needs setupBlur and
 * draw to run again. setTransform only has an effect after setupBlur(true), because only then does
 * transformFilter exist.
 */
package com.dianping.video.render;

import android.opengl.GLES20;

import com.dianping.video.template.filter.ShaderFilter;
import com.dianping.video.template.filter.TemplateFilter;
import com.dianping.video.template.utils.GlConstants;
import com.dianping.video.template.utils.ShaderUtils;
import com.dianping.video.videofilter.gpuimage.GpuFilterGroup;
import com.dianping.video.videofilter.gpuimage.GpuPassthroughFilter;
import com.dianping.video.videofilter.gpuimage.GpuTransformFilter;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.dianping.video.videofilter.gpuimage.TextureRotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public final class BlurPipeline {
    public final int width;
    public final int height;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;
    public final float[] blurScales;

    public GpuFilterGroup gpuFilter;
    public GpuTransformFilter transformFilter;

    {
        // Used in order: index 0 is applied before the blur passes and index 1 after them, and the
        // two multiply to 1 (0.25 × 4).
        blurScales = new float[]{0.25f, 4.0f};
    }

    public BlurPipeline(int width, int height) {
        this.width = width;
        this.height = height;

        float[] vertexCoords = TextureRotation.getRotation(Rotation.NORMAL, true);
        vertexBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(vertexCoords.length * 4));
        ((Buffer) vertexBuffer.put(vertexCoords)).position(0);

        // 32 bytes is room for eight floats, which is the space GlConstants.TEXTURE_COORDS is
        // written into.
        textureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) textureBuffer.put(GlConstants.TEXTURE_COORDS)).position(0);
    }

    /**
     * Appends a shader filter whose start and end values are equal for the x scale, the y scale
     * and alpha, so it applies one constant scale at full opacity. gpuFilter must already exist,
     * which means this is only reached from setupBlur.
     */
    public void applyScale(float scale) {
        ArrayList<String> shaders = ShaderUtils.loadShaders("default.vsh", "transform_fragment.fsh", true);
        TemplateFilter transform = new ShaderFilter(shaders.get(0), shaders.get(1));

        transform.setFloat("start_scale_x", scale);
        transform.setFloat("end_scale_x", scale);
        transform.setFloat("start_scale_y", scale);
        transform.setFloat("end_scale_y", scale);
        transform.setFloat("start_alpha", 1.0f);
        transform.setFloat("end_alpha", 1.0f);

        gpuFilter.addFilter(transform);
    }

    public void setupBlur(boolean enableTransform) {
        gpuFilter = new GpuFilterGroup();

        // optionally a transform filter before blurring
        if (enableTransform) {
            transformFilter = new GpuTransformFilter();
            gpuFilter.addFilter(transformFilter);
        } else {
            // passthrough filter
            gpuFilter.addFilter(new GpuPassthroughFilter());
        }

        // blur filters
        final List<String> horizontalShaders = ShaderUtils.loadShaders("default.vsh", "blurry_fragment_horizontal.fsh", true);
        final List<String> verticalShaders = ShaderUtils.loadShaders("default.vsh", "blurry_fragment_vertical.fsh", true);
        applyScale(blurScales[0]);
        // Even passes (0 and 2) use the horizontal shader and odd passes (1 and 3) the vertical
        // one. Both shader sources are loaded once and shared by all four ShaderFilter instances.
        for (int i = 0; i < 4; i++) {
            List<String> shaders = i % 2 == 0 ? horizontalShaders : verticalShaders;
            TemplateFilter blurry = new ShaderFilter(shaders.get(0), shaders.get(1));
            gpuFilter.addFilter(blurry);
        }
        applyScale(blurScales[1]);
    }

    public void release() {
        if (gpuFilter != null) {
            gpuFilter.destroyFilters();
            gpuFilter = null;
        }
    }

    public void setTransform(float[] transform) {
        if (transformFilter != null) {
            transformFilter.setTransformMatrix(transform);
        }
    }

    public int process(int textureID) {
        // -1 means there is no input texture, so it is returned without touching the group.
        if (textureID == -1) return textureID;
        gpuFilter.drawFilters(textureID, textureBuffer, vertexBuffer);
        return gpuFilter.getOutputTextureId();
    }

    /**
     * Draws nothing. It sets the clear colour, initializes the group's filters and sizes their
     * outputs to width × height, so it has to come after setupBlur and before process.
     */
    public void draw() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0F);
        GLES20.glDisable(2929);
        gpuFilter.initFilters();
        gpuFilter.setFiltersOutputSize(width, height);
    }
}
