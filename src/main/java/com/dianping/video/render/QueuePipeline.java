/*
 * Draws a texture to the current target through a filter group that is built on the first draw
 * from the filters list. An empty list gets a single passthrough filter instead. Tasks posted to
 * queue run on the drawing thread at the start of every draw, before the clear. The group is only
 * built while filterGroup is null, so filters added to the list after the first draw are not
 * picked up by that group.
 */
package com.dianping.video.render;

import android.opengl.GLES20;

import com.dianping.video.template.utils.GlConstants;
import com.dianping.video.videofilter.gpuimage.GpuFilterGroup;
import com.dianping.video.videofilter.gpuimage.GpuPassthroughFilter;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.dianping.video.videofilter.gpuimage.TextureRotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class QueuePipeline {
    public final int width;
    public final int height;
    public final FloatBuffer textureBuffer;
    public final FloatBuffer vertexBuffer;
    public final ArrayList<GpuPassthroughFilter> filters;

    /**
     * Raw queue: draw casts every polled element to Runnable, so only Runnables may be offered
     * here.
     */
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public GpuFilterGroup filterGroup;

    /**
     * isImage is passed to the rotation lookup for the vertex coordinates used in draw.
     */
    public QueuePipeline(int width, int height, boolean isImage) {
        this.height = height;
        this.width = width;
        this.filters = new ArrayList<>();

        final float[] vertexCoords = TextureRotation.getRotation(
                Rotation.NORMAL, isImage
        );
        vertexBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(vertexCoords.length * 4));
        ((Buffer) vertexBuffer.put(vertexCoords)).position(0);

        float[] textureCoords = TextureRotation.getRotation(
                Rotation.NORMAL, !isImage
        );
        final FloatBuffer textureCoordinateBuffer = RenderUtils.toFloatBuffer(
                ByteBuffer.allocateDirect(textureCoords.length * 4)
        );
        ((Buffer) textureCoordinateBuffer.put(textureCoords)).position(0);

        textureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) textureBuffer.put(GlConstants.TEXTURE_COORDS)).position(0);
    }

    public void release() {
        if (filterGroup != null) {
            filterGroup.destroyFilters();
        }
    }

    public void draw(int textureID) {
        // Holding the queue's lock keeps two draws from draining it at the same time. Tasks
        // offered while the loop runs are executed in the same call, because emptiness is checked
        // again on each iteration.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                final Runnable runnable = (Runnable) queue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0F);
        GLES20.glClear(16384);

        if (filterGroup == null) {
            if (filterGroup != null) {
                filterGroup.destroyFilters();
            }
            filterGroup = new GpuFilterGroup();
            // Unlike ScalePipeline, this group is marked as not offscreen.
            filterGroup.setOffscreen(false);

            filterGroup.prepareFilters();
            for (final GpuPassthroughFilter filter : filters) {
                filterGroup.addFilter(filter);
            }
            // Falls back to one passthrough filter, so drawFilters always has at least one filter
            // in the group.
            if (filterGroup.getFilters().size() == 0) {
                filterGroup.addFilter(new GpuPassthroughFilter());
            }

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0F);
            GLES20.glDisable(2929);
            filterGroup.initFilters();
            filterGroup.setFiltersOutputSize(width, height);
        }
        filterGroup.drawFilters(textureID, textureBuffer, vertexBuffer);
    }
}
