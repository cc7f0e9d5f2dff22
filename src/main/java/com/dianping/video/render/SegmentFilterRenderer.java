/*
 * Renders the shader filters of timed track segments over an input texture. prepare builds a
 * ShaderFilter and empty keyframe lists for each usable segment. Each frame, renderAtTime compares
 * the material ids of the segments active now with those already in the GpuFilterGroup. On any
 * difference it rebuilds the group; otherwise it only pushes a new "progress" value to the
 * existing filters. applyFilters then draws through the group. Calls are expected in the order
 * prepare, renderAtTime, applyFilters, on the thread that owns the GL context.
 */
package com.dianping.video.render;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.dianping.video.template.filter.ShaderFilter;
import com.dianping.video.template.model.material.core.CoreMaterial;
import com.dianping.video.template.model.tracksegment.TrackSegment;
import com.dianping.video.template.utils.GlConstants;
import com.dianping.video.template.utils.ShaderUtils;
import com.dianping.video.videofilter.gpuimage.GpuFilterGroup;
import com.dianping.video.videofilter.gpuimage.GpuPassthroughFilter;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.dianping.video.videofilter.gpuimage.TextureRotation;
import com.google.gson.JsonObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies the shader filters of the track segments that are active
 * at the current time.
 */
public final class SegmentFilterRenderer {
    /**
     * Raw list of TrackSegment objects, cast at each use; its order sets the order in which
     * filters are added to a rebuilt group.
     */
    public final ArrayList segments;
    public final int height;
    public final int width;
    /**
     * Keyed by material id and filled with empty lists in prepare; read only when the group is
     * rebuilt.
     */
    public final HashMap<String, ArrayList<JsonObject>> progressKeyframes = new HashMap<>();
    public final HashMap<String, ArrayList<JsonObject>> frameKeyframes = new HashMap<>();
    /**
     * Keyed by segment; the filter instance is also used to find a group filter's segment again
     * when only progress is updated.
     */
    public final HashMap<TrackSegment, ShaderFilter> segmentFilters = new HashMap<>();
    /**
     * Material ids of the segments whose filters are in the current group, in the order they were
     * added; an empty list makes applyFilters skip drawing.
     */
    public final ArrayList activeIds = new ArrayList();
    /**
     * Scratch copy of activeIds that renderAtTime empties to find out whether the set of active
     * segments changed.
     */
    public final ArrayList pendingIds = new ArrayList();
    public GpuFilterGroup filterGroup;
    public final FloatBuffer cubeBuffer;
    public final FloatBuffer defaultTextureBuffer;

    public SegmentFilterRenderer(ArrayList segments, int width, int height) {
        this.segments = segments;
        this.height = height;
        this.width = width;
        float[] cubeCoords = TextureRotation.getRotation(Rotation.NORMAL, true);
        // Four bytes per float; the position is reset after put so GL reads from the first
        // coordinate.
        cubeBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(cubeCoords.length * 4));
        ((Buffer) cubeBuffer.put(cubeCoords)).position(0);

        float[] defaultTexCoords = GlConstants.CUBE;
        // 32 bytes hold 8 floats, four 2D vertices; a longer GlConstants.CUBE would make put throw
        // BufferOverflowException.
        defaultTextureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) defaultTextureBuffer.put(defaultTexCoords)).position(0);

        // Created eagerly, but applyFilters leaves textures unchanged until a rebuild has filled
        // activeIds.
        filterGroup = new GpuFilterGroup();
        filterGroup.setup();
    }

    /**
     * Takes the offset of the timestamp from the start (milliseconds scaled to microseconds),
     * wraps it with the modulo of the duration and divides by that duration, so the value restarts
     * each duration.
     */
    public static float progressOf(long timestampUs, TrackSegment segment) {
        long start = 0;
        float duration = start;
        float progress = (timestampUs - 1000L * start) * 1.0F % duration;
        progress /= duration;
        return progress;
    }

    /**
     * End time is in milliseconds and is compared in microseconds over a half-open window: with an
     * end of 1500, a timestamp of 1,499,999 is active and 1,500,000 is not; negative timestamps
     * are never active.
     */
    public static boolean isActive(long timestampUs, TrackSegment segment) {
        int trackOut = segment.getEndTime();
        // a negative end time keeps the segment active throughout
        if (trackOut < 0) {
            return true;
        }
        long endUs = segment.getEndTime() * 1000;
        return timestampUs >= 0 && timestampUs < endUs;
    }

    /**
     * Releases all GPU resources held by this renderer.
     */
    public void release() {
        // Nulling the group makes repeated calls harmless, and the next renderAtTime then builds a
        // fresh group.
        if (filterGroup != null) {
            filterGroup.release();
            filterGroup = null;
        }
    }

    /**
     * Creates a ShaderFilter and keyframe lists for each segment
     * that has shader sources.
     */
    public void prepare() {
        if (segments != null) {
            for (Object o : segments) {
                TrackSegment segment = (TrackSegment) o;
                CoreMaterial material = (CoreMaterial) segment.getMaterial();
                String vertexShader = null;
                String fragmentShader = null;
                // A segment skipped here gets no entry in segmentFilters or in either keyframe
                // map.
                if (TextUtils.isEmpty(vertexShader)
                    || TextUtils.isEmpty(fragmentShader)) {
                    continue;
                }

                // Result is expected to hold the vertex source and then the fragment source; any
                // other size skips the segment.
                ArrayList shaders = ShaderUtils.loadShaderSources(vertexShader, fragmentShader, false);
                if (shaders.size() != 2) {
                    continue;
                }
                ShaderFilter filter = new ShaderFilter((String) shaders.get(0), (String) shaders.get(1));

                ArrayList<JsonObject> progressKf = new ArrayList<>();
                ArrayList<JsonObject> frameKf = new ArrayList<>();

                // Keyframe maps are keyed by material id, so segments that share a material share
                // one pair of lists, and the later put replaces the earlier one.
                segmentFilters.put(segment, filter);
                frameKeyframes.put(material.getId(), frameKf);
                progressKeyframes.put(material.getId(), progressKf);
            }
        }
    }

    /**
     * Applies active segment filters to a texture.
     *
     * @param textureId input GL texture to filter
     * @return filtered GL texture ID, or input if no filters active
     */
    public int applyFilters(int textureId) {
        // -1 marks a missing texture
        if (textureId == -1) {
            return -1;
        }
        // Output texture belongs to the group and is overwritten by its next draw or replaced when
        // the group is rebuilt.
        if (activeIds.size() != 0) {
            filterGroup.draw(textureId, defaultTextureBuffer, cubeBuffer);
            textureId = filterGroup.getOutputTexture();
        }
        return textureId;
    }

    /**
     * Rebuilds the filter group when the set of active segments changed,
     * otherwise updates the progress of the current filters.
     *
     * @param timestampUs current frame timestamp in microseconds
     */
    public void renderAtTime(long timestampUs) {
        // Breaking out of this block, or falling out of it when the group is null, reaches the
        // rebuild below; only the return after the progress update skips it.
        rebuild: {
            if (filterGroup != null) {
                // With no segments the diff is skipped and only the progress update runs.
                if (segments.size() != 0) {
                    // Each active segment whose id is still pending is crossed off. An active id
                    // that is not pending (new, or repeated) forces a rebuild, as does any id left
                    // over. Example: activeIds [a, b] with only a active leaves [b], so rebuild;
                    // with a, b and c active, c is not found, so rebuild.
                    pendingIds.clear();
                    pendingIds.addAll(activeIds);
                    for (Object o : segments) {
                        TrackSegment segment = (TrackSegment) o;
                        if (!isActive(timestampUs, segment)) continue;
                        String materialId = segment.getMaterial().getId();
                        if (pendingIds.contains(materialId)) {
                            pendingIds.remove(materialId);
                            continue;
                        }
                        break rebuild;
                    }
                    if (pendingIds.size() != 0) {
                        break rebuild;
                    }
                }
                // Filters are matched to segments by equals on the filter instance; the cast holds
                // because segmentFilters stores only ShaderFilter values.
                for (GpuPassthroughFilter filter : (ArrayList<GpuPassthroughFilter>) (ArrayList) filterGroup.getFilters()) {
                    for (TrackSegment segment : segmentFilters.keySet()) {
                        if (!filter.equals(segmentFilters.get(segment))) continue;
                        float progress = progressOf(timestampUs, segment);
                        ((ShaderFilter) filter).setFloat("progress", progress);
                        break;
                    }
                }
                return;
            }
        }
        // The old group is released first so its GL programs and framebuffers are freed before the
        // replacement is set up.
        if (filterGroup != null) {
            filterGroup.release();
        }
        filterGroup = new GpuFilterGroup();
        filterGroup.setup();
        // activeIds is refilled in the same order as the filters, so the next frame diffs against
        // exactly this group.
        activeIds.clear();
        for (Object value : segments) {
            TrackSegment segment = (TrackSegment) value;
            if (!isActive(timestampUs, segment)) continue;
            String materialId = segment.getMaterial().getId();
            ShaderFilter filter = segmentFilters.get(segment);
            // Frame keyframes and progress keyframes are evaluated only here, at the rebuild
            // timestamp; later frames without a change only update "progress".
            ArrayList<JsonObject> frameKf = frameKeyframes.get(materialId);
            if (frameKf != null) {
                ShaderUtils.applyKeyframes(filter, frameKf);
            }
            ArrayList<JsonObject> progressKfs = progressKeyframes.get(materialId);
            if (progressKfs != null) {
                for (int i = 0; i < progressKfs.size(); i++) {
                    JsonObject kf = progressKfs.get(i);
                    float progress = progressOf(timestampUs, segment);
                    ShaderUtils.applyProgressKeyframe(filter, kf, progress);
                }
            }
            filterGroup.addFilter(filter);
            activeIds.add(materialId);
        }

        // Clears to opaque black and turns off depth testing (GL_DEPTH_TEST) before init;
        // onOutputSizeChanged then sizes the group to the renderer's output.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glDisable('\u0b71');
        filterGroup.init();
        filterGroup.onOutputSizeChanged(this.width, this.height);
    }
}
