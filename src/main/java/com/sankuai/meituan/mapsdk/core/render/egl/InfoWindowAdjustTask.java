/*
 * Runnable that asks the map's info window manager to reposition its info windows. It does nothing
 * when the map is missing, reports this operation as unavailable, or has no manager.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

public final class InfoWindowAdjustTask implements Runnable {

    public final RenderHolder holder;

    public InfoWindowAdjustTask(RenderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.mapImpl != null && !holder.mapImpl.isUnavailable("adjustMarkerInfoWindowPosition")
                && holder.mapImpl.getInfoWindowManager() != null) {
            holder.mapImpl.getInfoWindowManager().adjustInfoWindowPosition();
        }
    }
}
