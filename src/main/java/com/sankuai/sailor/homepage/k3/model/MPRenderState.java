package com.sankuai.sailor.homepage.k3.model;

/**
 * Render state of the home page's Mach part.
 */
public enum MPRenderState {
    NONE,
    RENDERING,
    RENDER_COMPLETE,
    NO_NEED_RENDER
}
