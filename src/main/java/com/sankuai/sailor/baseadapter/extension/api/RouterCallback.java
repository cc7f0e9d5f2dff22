/*
 * Turns the router's completion events into the result map shape that MachRouterModule uses for
 * script callbacks.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import androidx.annotation.NonNull;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.i;

public final class RouterCallback implements d {
    /**
     * May be null, in which case both completion methods build a result but report nothing.
     */
    public final MPJSCallBack callback;

    public RouterCallback(MPJSCallBack callback) {
        this.callback = callback;
    }

    /**
     * Success reports error null and success true.
     */
    @Override
    public void a(@NonNull i action) {
        MachMap result = new MachMap();
        result.put("error", null);
        result.put("success", true);
        MPJSCallBack cb = this.callback;
        if (cb != null) cb.invoke(result);
    }

    /**
     * Failure puts the router's code and an empty message into error. This matches the shape of
     * openUri's empty-uri error, which uses code 0.
     */
    @Override
    public void b(@NonNull i action, int code) {
        MachMap error = new MachMap();
        error.put("code", code);
        error.put("message", "");
        MachMap result = new MachMap();
        result.put("error", error);
        result.put("success", false);
        MPJSCallBack cb = this.callback;
        if (cb != null) cb.invoke(result);
    }
};
