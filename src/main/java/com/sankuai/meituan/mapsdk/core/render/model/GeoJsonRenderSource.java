/*
 * Render source whose native GeoJSON counterpart is created and registered with the engine on
 * attach, then removed and destroyed on detach. The clustering flag is fixed at construction, and
 * the thread mode starts as RenderThread. setThreadMode and detach act on whatever sourceId attach
 * stored.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.sankuai.meituan.mapsdk.core.render.RenderEngine;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;

public final class GeoJsonRenderSource extends RenderSource {

    public final boolean cluster;

    public final SourceThreadMode threadMode;

    public GeoJsonRenderSource(RenderEngine engine, boolean cluster) {
        this(engine, null, cluster);
    }

    public GeoJsonRenderSource(RenderEngine engine, String sourceName, boolean cluster) {
        super(engine, sourceName);
        this.cluster = cluster;
        this.threadMode = SourceThreadMode.RenderThread;
    }

    @Override
    public final boolean attach(boolean cacheable) {
        // The native source is created only while no non-zero id is held, so repeated attach calls
        // reuse the existing native source.
        if (null != engine && !CommonUtils.isNonZero(sourceId)) {
            long ptr = engine.createGeoJsonSource(this.name, cluster, threadMode);
            sourceId = ptr;
            engine.addGeoJsonSource(ptr);
            // A non-cacheable source gets the NoCache tile cache ratio, set by name right after
            // the source is added.
            if (!cacheable) {
                engine.setTileCacheRatio(this.name, TileCacheType.NoCache.value());
            }
        }
        // Success means a non-zero native id is held, whether it was created now or by an earlier
        // call.
        return CommonUtils.isNonZero(sourceId);
    }

    @Override
    public final void detach() {
        if (null != engine) {
            engine.removeAndDestroyGeoJsonSource(sourceId);
        }
    }

    /**
     * Forwards the mode to the native source only; the threadMode field keeps its construction
     * value.
     */
    public final void setThreadMode(SourceThreadMode threadMode) {
        if (null != engine) {
            engine.setGeoJsonSourceThreadMode(sourceId, threadMode);
        }
    }
}
