/*
 * Combines two textures into one frame. render draws the left texture offscreen through a
 * transform filter group at the output size, gives that result to a ScaleFilter as its base
 * texture, and draws the right texture through it. The constructor builds the coordinate buffers,
 * the scale filter and a first group. setup configures the scale filter and replaces the group,
 * and it must run before render. Without params the output is 2 × width by height; with params it
 * is params.width by params.height. release destroys and nulls both the group and the filter.
 */
package com.dianping.video.render;

import android.opengl.GLES20;

import com.dianping.video.template.filter.ScaleFilter;
import com.dianping.video.template.utils.GlConstants;
import com.dianping.video.videofilter.gpuimage.GpuFilterGroup;
import com.dianping.video.videofilter.gpuimage.GpuTransformFilter;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.dianping.video.videofilter.gpuimage.TextureRotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class ScalePipeline {
    public final int width;
    public final int height;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;
    public final RenderParams params;

    public GpuFilterGroup filterGroup;
    public ScaleFilter scaleFilter;
    public final FloatBuffer defaultTextureBuffer;

    public ScalePipeline(
            RenderParams params, int width, int height
    ) {
        this.params = params;
        this.width = width;
        this.height = height;

        float[] vertexCoords = TextureRotation.getRotation(Rotation.NORMAL, true);
        vertexBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(vertexCoords.length * 4));
        ((Buffer) vertexBuffer.put(vertexCoords)).position(0);

        // Built with the opposite flag to the vertex coordinates; render passes it to the group as
        // the group's third draw argument.
        float[] textureCoords = TextureRotation.getRotation(Rotation.NORMAL, false);
        textureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(textureCoords.length * 4));
        ((Buffer) textureBuffer.put(textureCoords)).position(0);

        defaultTextureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) defaultTextureBuffer.put(GlConstants.TEXTURE_COORDS)).position(0);

        scaleFilter = new ScaleFilter();

        filterGroup = new GpuFilterGroup();
        filterGroup.prepareFilters();
    }

    public void release() {
        if (filterGroup != null) {
            filterGroup.destroyFilters();
            filterGroup = null;
        }
        if (scaleFilter != null) {
            scaleFilter.destroy();
            scaleFilter = null;
        }
    }

    public void setup() {
        int outputH = height;
        int outputW = width;
        if (params != null) {
            // With params, the canvas is half the params width while the frame keeps this
            // pipeline's own size. For example, params 1440 × 1080 gives a 720 × 1080 canvas.
            scaleFilter.setCanvasSize(params.width / 2, params.height);
            scaleFilter.setFrameSize(width, height);

            scaleFilter.setCropX(params.cropX);
            scaleFilter.setCropY(params.cropY);
        } else {
            scaleFilter.setCanvasSize(outputW, outputH);
            scaleFilter.setFrameSize(outputW, outputH);
        }
        scaleFilter.prepare();
        scaleFilter.init();
        scaleFilter.onInitialized();
        // The scale filter's output size is width × height whether or not params are set.
        scaleFilter.onOutputSizeChanged(outputW, outputH);

        if (filterGroup != null) {
            // Frees the group made in the constructor or by an earlier setup before it is
            // replaced.
            filterGroup.destroyFilters();
        }
        filterGroup = new GpuFilterGroup();

        // the group starts with a transform filter
        filterGroup.addFilter(new GpuTransformFilter());
        filterGroup.initFilters();

        filterGroup.setOffscreen(true);
        if (params != null) {
            filterGroup.setFiltersOutputSize(params.width, params.height);
        } else {
            // Without params the group's outputs are twice as wide: width 720 and height 1280 give
            // 1440 × 1280. That matches the viewport render sets.
            filterGroup.setFiltersOutputSize(outputW * 2, outputH);
        }
    }

    public int render(int left, int right) {
        // Same sizes as setup chose for the group, so the viewport matches the group's output
        // textures.
        int outputW = width * 2;
        int outputH = height;
        if (params != null) {
            outputW = params.width;
            outputH = params.height;
        }
        final int[] viewPort = new int[4];

        // draw the filter group at the output size
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewPort, 0);
        GLES20.glViewport(0, 0, outputW, outputH);

        filterGroup.drawFilters(left, defaultTextureBuffer, textureBuffer);

        // restore
        GLES20.glViewport(viewPort[0], viewPort[1], viewPort[2], viewPort[3]);

        // draw the second texture together with the filter group output
        scaleFilter.setBaseTexture(filterGroup.getOutputTextureId());
        scaleFilter.onDraw(right, defaultTextureBuffer, vertexBuffer);

        // The combined result is the scale filter's output texture, not the group's.
        return scaleFilter.getOutputTexture();
    }
}
