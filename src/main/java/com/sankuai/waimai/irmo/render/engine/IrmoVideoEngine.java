package com.sankuai.waimai.irmo.render.engine;

import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderReporter;

/**
 * Stand-in for the video engine, which the tree does not hold: see IrmoUnavailableEngine.
 */
public class IrmoVideoEngine extends IrmoUnavailableEngine {

    public IrmoVideoEngine(EventCallback callback, RenderReporter reporter, MachAttrs machAttrs) {
        super(callback, reporter, machAttrs);
    }
}
