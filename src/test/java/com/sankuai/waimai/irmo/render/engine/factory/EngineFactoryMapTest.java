/*
 * Checks that EngineFactoryMap maps layer type 1008 to a factory that builds an
 * IrmoScratchCardRenderEngine, and has no factory for an unregistered type such as 42.
 */
package com.sankuai.waimai.irmo.render.engine.factory;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sankuai.waimai.irmo.render.engine.IrmoScratchCardRenderEngine;

import org.junit.Test;

public class EngineFactoryMapTest {

    @Test
    public void layerTypePicksItsEngineAndAnUnknownTypeHasNone() {
        EngineFactory factory = EngineFactoryMap.ins().getFactory(1008);
        assertTrue(factory.create(null, null, null) instanceof IrmoScratchCardRenderEngine);
        assertNull(EngineFactoryMap.ins().getFactory(42));
    }
}
