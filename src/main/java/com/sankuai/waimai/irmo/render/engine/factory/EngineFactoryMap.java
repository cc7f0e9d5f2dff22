/*
 * Keeps one shared table that maps an integer render type to an engine factory, seeded with four
 * built-in factories when the instance is created; callers look up, add, replace or drop entries
 * at runtime.
 */
package com.sankuai.waimai.irmo.render.engine.factory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EngineFactoryMap {
    public static EngineFactoryMap ins() {
        return Holder.ins;
    }

    public static final class Holder {
        /**
         * Built when the JVM first initializes Holder, which the first ins() call triggers.
         */
        private static final EngineFactoryMap ins = new EngineFactoryMap();

        private Holder() {}
    }

    private Map<Integer, EngineFactory> mEngineFactoryMap = new ConcurrentHashMap<>();

    private EngineFactoryMap() {
        register(1000, new IrmoVideoEngineFactory());
        register(1007, new IrmoBaseAnimEngineFactory());
        register(1008, new IrmoScratchCardRenderEngineFactory());
        register(1003, new IrmoRayRenderEngineFactory());
    }

    /**
     * Null when no factory is registered for the type.
     */
    public EngineFactory getFactory(int renderType) {
        return mEngineFactoryMap.get(renderType);
    }

    /**
     * ConcurrentHashMap rejects null, so a null factory throws here.
     */
    public void register(int renderType, EngineFactory factory) {
        mEngineFactoryMap.put(renderType, factory);
    }

    public void remove(int renderType) {
        mEngineFactoryMap.remove(renderType);
    }

}
