package com.dianping.video.template.process;

/**
 * Hears a template video's surface decoder (SurfaceDecoder.setListener); the decoders that call
 * it are not in the tree, so it declares no calls yet.
 */
public interface DecodeListener {
}
