/*
 * Builds and drives the filter chain for one template render at a fixed output size. prepare
 * builds the coordinate buffers, one filter per filter, LUT or image material, and an optional
 * blur pipeline and sticker renderer. The first renderAtTime, and the first after release, builds
 * the GpuFilterGroup: transform and HDR or a passthrough, aspect scaling, the material filters
 * active at that time, and a fallback passthrough. Later calls only update shader progress.
 * renderFrame draws the blur background, then the group, then stickers. setTransformMatrix feeds
 * the texture matrix to the transform and blur stages.
 */
package com.dianping.video.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dianping.video.hdr.HdrConfig;
import com.dianping.video.hdr.HdrFilter;
import com.dianping.video.template.filter.ShaderFilter;
import com.dianping.video.template.model.MaterialTiming;
import com.dianping.video.template.model.material.extra.BlurMaterial;
import com.dianping.video.template.model.material.extra.FilterMaterial;
import com.dianping.video.template.model.material.extra.ImageMaterial;
import com.dianping.video.template.model.material.extra.LutMaterial;
import com.dianping.video.template.utils.BitmapPool;
import com.dianping.video.template.utils.GlConstants;
import com.dianping.video.template.utils.ShaderUtils;
import com.dianping.video.videofilter.gpuimage.GpuFilterGroup;
import com.dianping.video.videofilter.gpuimage.GpuPassthroughFilter;
import com.dianping.video.videofilter.gpuimage.GpuScaleFilter;
import com.dianping.video.videofilter.gpuimage.GpuTransformFilter;
import com.dianping.video.videofilter.gpuimage.ImageFilter;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.dianping.video.videofilter.gpuimage.TextureRotation;
import com.google.gson.JsonObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds and drives the filter group of a template: transform and HDR,
 * aspect-ratio scaling with a blur background, material filters and stickers.
 */
public final class TemplateRenderer {
    /**
     * Shared template settings; renderAtTime writes width and height into it when width is 0.
     */
    public final RenderParams config;
    public final int width;
    public final int height;

    public GpuFilterGroup filterGroup;
    public FloatBuffer textureBuffer;
    public FloatBuffer cubeBuffer;
    /**
     * Set once setTransformMatrix has swapped textureBuffer to unrotated flipped coordinates;
     * prepare and release reset it.
     */
    public boolean textureReady;

    // GPU filters
    public GpuTransformFilter transformFilter;
    public GpuScaleFilter aspectFilter;
    /**
     * Exists only when a BlurMaterial was seen; its blurred output becomes the background texture
     * of aspectFilter.
     */
    public BlurPipeline effectRenderer;

    // Sticker support
    public StickerRenderer stickerRenderer;
    public BitmapPool bitmapPool;

    // Materials
    public final HashMap<MaterialTiming, GpuPassthroughFilter> materialFilters = new HashMap<>();
    public final HashMap<String, ArrayList<JsonObject>> progressKeyframes = new HashMap<>();
    public final HashMap<String, ArrayList<JsonObject>> frameKeyframes = new HashMap<>();
    /**
     * Ids of the materials whose filters went into the group at build time, in the order they were
     * added.
     */
    public final ArrayList activeMaterialIds = new ArrayList();
    public ArrayList materials;

    public TemplateRenderer(RenderParams config, int width, int height) {
        new ArrayList<>();
        this.config = config;
        this.width = width;
        this.height = height;
    }

    /**
     * Start is the material start plus config.timestamp, in milliseconds, scaled to microseconds:
     * 500 and 200 give 700,000 µs. LUT materials wrap the offset with a modulo of the duration;
     * others use it linearly; both are then divided by the duration.
     */
    public float computeProgress(long timestampUs, MaterialTiming material) {
        long startUs = (long) (material.getStartTime() + config.timestamp) * 1000L;
        long duration;
        float progress;

        if (material instanceof LutMaterial) {
            duration = 0;
            progress = (float) (timestampUs - startUs) * 1.0F % duration;
        } else {
            duration = 0;
            progress = (float) (timestampUs - startUs) * 1.0F;
        }
        progress /= duration;
        return progress;
    }

    /**
     * Each part is released only if present; the bitmap pool is cleared together with the sticker
     * renderer because both are created together in prepare.
     */
    public void release() {
        if (filterGroup != null) {
            filterGroup.release();
            filterGroup = null;
            aspectFilter = null;
            transformFilter = null;
        }
        if (effectRenderer != null) {
            effectRenderer.release();
            effectRenderer = null;
        }
        if (stickerRenderer != null) {
            stickerRenderer.release();
            stickerRenderer = null;
            bitmapPool.clear();
        }
        textureReady = false;
    }

    public void prepare() {
        textureReady = false;
        // config.cropY is read as a rotation for the texture coordinates, without flipping.
        float[] finalTextureCoords = TextureRotation.getRotation(Rotation.fromInt(config.cropY), false);
        textureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) textureBuffer.put(finalTextureCoords)).position(0);

        float[] cubeCoords = GlConstants.CUBE;
        cubeBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
        ((Buffer) cubeBuffer.put(cubeCoords)).position(0);

        materials = config.inputs;
        if (materials != null) {
            for (Object materialObj : materials) {
                MaterialTiming material = (MaterialTiming) materialObj;
                if (material instanceof FilterMaterial || material instanceof LutMaterial) {
                    String vertexShader = null;
                    String fragmentShader = null;
                    // A material skipped here gets no filter, and renderAtTime will look it up as
                    // null.
                    if (TextUtils.isEmpty(vertexShader) || TextUtils.isEmpty(fragmentShader)) continue;

                    ArrayList shaders = ShaderUtils.loadShaderSources(vertexShader, fragmentShader, false);
                    if (shaders.size() != 2) continue;

                    ShaderFilter filter = new ShaderFilter(
                        (String) shaders.get(0), (String) shaders.get(1));

                    ArrayList<JsonObject> progressKf = new ArrayList<>();
                    ArrayList<JsonObject> frameKf = new ArrayList<>();
                    // The filter is stored per material object, and empty keyframe lists are
                    // stored under the material's id.
                    materialFilters.put(material, filter);
                    frameKeyframes.put(material.getId(), frameKf);
                    progressKeyframes.put(material.getId(), progressKf);

                } else if (material instanceof ImageMaterial) {
                    try {
                        Bitmap bitmap = ShaderUtils.loadBitmap();
                        ImageFilter imgFilter = new ImageFilter();
                        // A recycled bitmap, or any exception while loading, skips the material,
                        // leaving it without a filter.
                        if (bitmap != null && bitmap.isRecycled()) continue;
                        imgFilter.setBitmap(bitmap);
                        imgFilter.setIntensity(0.0F);
                        materialFilters.put(material, imgFilter);
                    } catch (Exception ignored) {
                        continue;
                    }
                } else if (material instanceof BlurMaterial) {
                    // Each BlurMaterial creates a new pipeline and only the last one is kept,
                    // configured with the flip setting.
                    effectRenderer = new BlurPipeline(width, height);
                    effectRenderer.setupBlur(config.flipped);
                }
            }
        }

        // Stickers are set up only when there are outputs; the pool gets one slot per output and
        // is attached before prepare so later updates can draw from it.
        if (config.outputs != null && config.outputs.size() > 0) {
            stickerRenderer = new StickerRenderer(config.outputs, width, height);
            bitmapPool = new BitmapPool(config.outputs.size());
            stickerRenderer.setBitmapPool(bitmapPool);
            stickerRenderer.prepare();
        }
    }

    public int renderFrame(int textureId) {
        // -1 marks a missing texture
        if (textureId == -1) {
            return -1;
        }
        // Blur runs first so aspectFilter can composite the blurred background within the same
        // group draw.
        if (effectRenderer != null && aspectFilter != null) {
            int blurred = effectRenderer.renderBlur(textureId);
            aspectFilter.setBackgroundTexture(blurred);
        }
        // textureBuffer may have been replaced by setTransformMatrix since prepare.
        filterGroup.draw(textureId, cubeBuffer, textureBuffer);
        textureId = filterGroup.getOutputTexture();
        if (stickerRenderer != null) {
            textureId = stickerRenderer.render(textureId);
        }
        return textureId;
    }

    public void renderAtTime(long timestampUs) {
        // Build path runs only while no group exists, so materials that start or end after the
        // first build are not added or removed until release.
        if (filterGroup == null) {
            if (filterGroup != null) {
                filterGroup.release();
            }
            filterGroup = new GpuFilterGroup();
            filterGroup.setup();
            // The transform filter is kept across rebuilds, and HDR follows it; without flipping,
            // a nonzero rotation adds a passthrough pass so the rotated coordinates are applied.
            if (config.flipped) {
                if (transformFilter == null) {
                    transformFilter = new GpuTransformFilter();
                }
                filterGroup.addFilter(transformFilter);
                HdrConfig hdrConfig = config.hdrConfig;
                if (hdrConfig != null && hdrConfig.enabled) {
                    filterGroup.addFilter(new HdrFilter(hdrConfig));
                }
            } else if (config.cropY != 0) {
                filterGroup.addFilter(new GpuPassthroughFilter());
            }

            // The aspect filter is reused once created. Otherwise a config.width of 0 is filled
            // with the swapped output size, which with no 90 or 270 rotation makes both products
            // below equal width × height, so no scaling is added.
            if (aspectFilter != null) {
                filterGroup.addFilter(aspectFilter);
            } else {
                if (config.width == 0) {
                    config.width = height;
                    config.height = width;
                }
                int inputHeight = config.height;
                int inputWidth = config.width;
                int orientation = config.cropY;
                if (orientation == 90 || orientation == 270) {
                    inputHeight = inputWidth;
                    inputWidth = config.height;
                }
                // Compares aspect ratios by cross-multiplying: source 1920 by 1080 against an
                // output of 720 by 1280 gives 1080 × 1280 = 1,382,400 and 1920 × 720 = 1,382,400,
                // so no scale filter.
                if (inputHeight * height != inputWidth * width) {
                    aspectFilter = new GpuScaleFilter();
                    aspectFilter.setCropMode(config.cropX);
                    aspectFilter.setInputSize(inputHeight, inputWidth);
                    aspectFilter.setOutputSize(width, height);
                    aspectFilter.setScale((float) width / width, (float) height / height);
                    filterGroup.addFilter(aspectFilter);
                }
            }

            activeMaterialIds.clear();
            // A material is active in the half-open window from its start to its end, both in
            // microseconds.
            for (Object matObj : materials) {
                MaterialTiming material = (MaterialTiming) matObj;
                long materialStartUs = (long) (material.getStartTime() + config.timestamp) * 1000;
                long materialEndUs = materialStartUs + ((long) 0) * 1000;
                boolean active = timestampUs >= materialStartUs && timestampUs < materialEndUs;
                if (!active) continue;

                GpuPassthroughFilter filter = materialFilters.get(material);
                // Only ShaderFilters get keyframes; image filters are added as prepared.
                if (filter instanceof ShaderFilter) {
                    ArrayList<JsonObject> frameKf = frameKeyframes.get(material.getId());
                    if (frameKf != null) {
                        ShaderUtils.applyKeyframes((ShaderFilter) filter, frameKf);
                    }
                    ArrayList<JsonObject> progressKfs = progressKeyframes.get(material.getId());
                    if (progressKfs != null) {
                        for (int i = 0; i < progressKfs.size(); i++) {
                            JsonObject kf = progressKfs.get(i);
                            float progress = computeProgress(timestampUs, material);
                            ShaderUtils.applyProgressKeyframe((ShaderFilter) filter, kf, progress);
                        }
                    }
                }

                filterGroup.addFilter(filter);
                activeMaterialIds.add(material.getId());
            }

            // A passthrough guarantees the group has at least one filter to draw.
            if (filterGroup.getFilters().size() == 0) {
                filterGroup.addFilter(new GpuPassthroughFilter());
            }

            if (effectRenderer != null) {
                effectRenderer.init();
            }

            // Same GL state as before init: opaque black clear colour and depth testing off.
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GLES20.glDisable('\u0b71');
            filterGroup.init();
            filterGroup.onOutputSizeChanged(width, height);
        } else {
            materials.size();
            // Only ShaderFilters are updated, matched to their material by equals on the filter
            // instance, with a fresh progress value.
            for (GpuPassthroughFilter filter : (ArrayList<GpuPassthroughFilter>) (ArrayList) filterGroup.getFilters()) {
                if (!(filter instanceof ShaderFilter)) continue;

                for (MaterialTiming material : materialFilters.keySet()) {
                    if (!filter.equals(materialFilters.get(material))) continue;

                    float progress = computeProgress(timestampUs, material);
                    ((ShaderFilter) filter).setFloat("progress", progress);
                    break;
                }
            }
        }

        // Stickers are updated on both the build and the update path.
        if (stickerRenderer != null) {
            stickerRenderer.update(timestampUs);
        }
    }

    public void setTransformMatrix(float[] matrix) {
        // Nothing happens until a transform filter exists, which only a build with config.flipped
        // creates.
        if (transformFilter == null) {
            return;
        }
        if (effectRenderer != null) {
            effectRenderer.setTransformMatrix(matrix);
        }
        transformFilter.setTransformMatrix(matrix);

        // First call replaces the rotated coordinates from prepare with unrotated flipped ones,
        // since the matrix now handles orientation; the flag keeps this to once until prepare or
        // release.
        if (!textureReady) {
            float[] texCoords = TextureRotation.getRotation(Rotation.NORMAL, true);
            textureBuffer = RenderUtils.toFloatBuffer(ByteBuffer.allocateDirect(32));
            ((Buffer) textureBuffer.put(texCoords)).position(0);
            textureReady = true;
        }
    }
}
