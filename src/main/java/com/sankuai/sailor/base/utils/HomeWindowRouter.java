/*
 * Routes a URL through the registered router service, first stamping the current home window id
 * into the params when the caller did not supply a usable one.
 */
package com.sankuai.sailor.base.utils;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.waimai.machpro.base.MachMap;

public final class HomeWindowRouter {

    /**
     * Resolved once, when the class initializes, from the service registry; later registry changes
     * are not seen.
     */
    public static final WMRouterModule.RouterService wmRouter = ServiceRegistryHolder.getInstance()
            .getService(WMRouterModule.RouterService.class);

    public static void routeWithHomeWindowId(MachMap params, String url) {
        String homeWindowId = K3HomeUtils.getHomeWindowId();
        // With no current home window id, params go to the router untouched, and they may be null.
        if (!TextUtils.isEmpty(homeWindowId)) {
            if (params == null) {
                params = new MachMap();
            }
            // Either key spelling counts as supplied. A value that is blank after trimming or
            // equals "-999" is replaced, and the id is always written under home_window_id, so
            // {homeWindowId:"-999"} gains home_window_id while keeping homeWindowId.
            Object existedId = params.get("home_window_id");
            if (existedId == null) {
                existedId = params.get("homeWindowId");
            }
            String existedIdStr = existedId == null ? "" : String.valueOf(existedId).trim();
            if (TextUtils.isEmpty(existedIdStr) || "-999".equals(existedIdStr)) {
                params.put("home_window_id", homeWindowId);
            }
        }
        wmRouter.route(url, params, null, null);
    }
}
