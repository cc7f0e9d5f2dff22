/*
 * Render source for an image placed on the map by four corner coordinates. It is backed by a
 * native image source that the engine creates on attach and destroys on detach. Corners and bitmap
 * are pushed to that native source by id after attaching.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

import android.graphics.Bitmap;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.sankuai.meituan.mapsdk.core.render.RenderEngine;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public final class ImageRenderSource extends RenderSource {

    /**
     * Four corners, all at 0,0, passed to the engine when the native source is created; setCorners
     * does not change this array.
     */
    public final LatLng[] corners = new LatLng[]{
            new LatLng(0, 0),
            new LatLng(0, 0),
            new LatLng(0, 0),
            new LatLng(0, 0),
    };

    public ImageRenderSource(RenderEngine engine) {
        super(engine, null);
    }

    @Override
    public final boolean attach(boolean cacheable) {
        // Unlike the GeoJSON source, there is no check for an existing id, so each attach creates
        // and adds a new native source and overwrites sourceId.
        if (null != engine) {
            long ptr = engine.createImageSource(this.name, this.corners);
            sourceId = ptr;
            engine.addImageSource(ptr);
        }
        return CommonUtils.isNonZero(sourceId);
    }

    @Override
    public final void detach() {
        if (null != engine) {
            engine.removeAndDestroyImageSource(sourceId);
        }
    }

    public final void setCorners(LatLng[] points) {
        if (null != engine) {
            engine.setCoordinateToImageSource(sourceId, points);
        }
    }

    public final void setBitmap(Bitmap bitmap) {
        if (null != engine) {
            engine.setImageToImageSource(sourceId, bitmap);
        }
    }

}
