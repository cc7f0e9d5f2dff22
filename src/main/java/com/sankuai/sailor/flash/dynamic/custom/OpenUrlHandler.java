/*
 * Turns a layout event into navigation. It resolves url and params through the event's hook,
 * parses the params JSON with Gson into a map, converts the map to a MachMap, and hands both the
 * map and the url to HomeWindowRouter.
 */
package com.sankuai.sailor.flash.dynamic.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventHookImpl;
import com.meituan.android.dynamiclayout.controller.event.EventSDKListener;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.base.utils.HomeWindowRouter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.lang.reflect.Type;
import java.util.Map;

public final class OpenUrlHandler extends EventSDKListener {
    public final Gson gson = GsonUtil.getGson();

    @Override
    public final void onEvent(Event2 event) {
        EventHookImpl hook = (EventHookImpl) event.getHook();
        String url = hook.resolve("url");
        // An empty or unresolved url makes the event do nothing.
        if (!TextUtils.isEmpty(url)) {
            // The map starts empty, so the router still gets a map when params is missing or
            // parses to null, as the JSON text null does.
            MachMap params = new MachMap();
            String paramsStr = hook.resolve("params");
            if (!TextUtils.isEmpty(paramsStr)) {
                Type type = new MapTypeToken().getType();
                Map<String, Object> pMap = gson.fromJson(paramsStr, type);
                if (pMap != null) {
                    params = DensityUtils2.toMachMap(pMap);
                }
            }
            HomeWindowRouter.routeWithHomeWindowId(params, url);
        }
    }
}
