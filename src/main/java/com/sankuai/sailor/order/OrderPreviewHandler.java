package com.sankuai.sailor.order;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public final class OrderPreviewHandler extends UriHandler {
    @Override
    public final void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback) {
        Uri uri = request.getUri();

        MachMap parameters = new MachMap();
        // Every query name goes to the worker; a repeated name keeps only its first value.
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        MPWorkServiceManager.getInstance().getWorkService().sendEvent("OrderPreview", parameters);
    }

    @Override
    public final boolean shouldHandle(@NonNull UriRequest request) {
        // Accepts every request routed to this handler.
        return true;
    }
}
