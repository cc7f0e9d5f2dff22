package com.sankuai.clc.ad.pouch.core;

import com.sankuai.clc.ad.pouch.core.model.error.RenderError;

/**
 * Told by an ad view how its render ended.
 */
public interface RenderCallback {
    void reportSuccess();

    void reportError(RenderError error);
}
