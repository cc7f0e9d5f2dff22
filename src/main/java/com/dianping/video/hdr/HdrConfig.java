package com.dianping.video.hdr;

/**
 * The HDR settings of a render: the renderer adds its HDR filter only when enabled is set.
 */
public final class HdrConfig {
    public boolean enabled;
}
