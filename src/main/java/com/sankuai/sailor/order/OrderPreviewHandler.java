/*
 * Forwards a routed request to the Mach Pro worker: d copies every query parameter of the
 * request's Uri into a MachMap and sends it as an OrderPreview event, while e returns true for
 * every request.
 */
package com.sankuai.sailor.order;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

public final class OrderPreviewHandler extends g {
    @Override
    public final void d(@NonNull i request, @NonNull f callback) {
        Uri uri = request.i();

        MachMap parameters = new MachMap();
        // A repeated parameter name keeps only its first value, since getQueryParameter returns
        // the first match.
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        MPWorkServiceManager.getInstance().getWorkService().sendEvent("OrderPreview", parameters);
    }

    @Override
    public final boolean e(@NonNull i request) {
        return true;
    }
}
