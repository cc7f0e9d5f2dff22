/*
 * Builds a new IrmoVideoEngine on every create call, passing the event callback, reporter and
 * attributes straight through; EngineFactoryMap registers an instance of this factory under render
 * type 1000.
 */
package com.sankuai.waimai.irmo.render.engine.factory;

import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderReporter;
import com.sankuai.waimai.irmo.render.engine.IIrmoRenderEngine;
import com.sankuai.waimai.irmo.render.engine.IrmoVideoEngine;

public class IrmoVideoEngineFactory implements EngineFactory {

    @Override
    public IIrmoRenderEngine create(EventCallback eventCallback, RenderReporter reporter, MachAttrs machAttrs) {
        return new IrmoVideoEngine(eventCallback,reporter,machAttrs);
    }
}
