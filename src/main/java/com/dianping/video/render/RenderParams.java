/*
 * Mutable holder of render settings; ScalePipeline reads its width, height and crop offsets.
 */
package com.dianping.video.render;

import com.dianping.video.hdr.HdrConfig;

import java.util.ArrayList;

public final class RenderParams {
    public int height;
    public int width;
    public int cropX;
    public int cropY;

    public long timestamp;
    public boolean flipped;
    public ArrayList outputs;
    public ArrayList inputs;
    public HdrConfig hdrConfig;
}
