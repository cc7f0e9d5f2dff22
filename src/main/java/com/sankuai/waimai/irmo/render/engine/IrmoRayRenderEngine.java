package com.sankuai.waimai.irmo.render.engine;

import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderReporter;

/**
 * Stand-in for the ray rendering engine, which the tree does not hold: see IrmoUnavailableEngine.
 */
public class IrmoRayRenderEngine extends IrmoUnavailableEngine {

    public IrmoRayRenderEngine(EventCallback callback, RenderReporter reporter, MachAttrs machAttrs) {
        super(callback, reporter, machAttrs);
    }
}
