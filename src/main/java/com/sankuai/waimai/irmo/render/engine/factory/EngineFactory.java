/*
 * Contract that the render-type registry stores: each implementation builds a render engine from
 * an event callback, a reporter and the attributes.
 */
package com.sankuai.waimai.irmo.render.engine.factory;

import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderReporter;
import com.sankuai.waimai.irmo.render.engine.IIrmoRenderEngine;

public interface EngineFactory {
    IIrmoRenderEngine create(EventCallback eventCallback, RenderReporter reporter, MachAttrs machAttrs);
}
