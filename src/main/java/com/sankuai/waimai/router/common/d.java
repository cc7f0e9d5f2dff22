package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

/**
 * Put on routes that are not exported: a request from outside the app ends with 403, unless the
 * router's "wmrouter.exported_control" switch lets every request through.
 */
public class d implements h {
    public static final d a = new d();

    @Override
    public void a(i request, f callback) {
        if (request.g() != UriRequest.FROM_EXTERNAL || exportedControl()) {
            callback.a();
        } else {
            request.setErrorMessage("route not exported: " + request);
            callback.onComplete(f.CODE_FORBIDDEN);
        }
    }

    private static boolean exportedControl() {
        android.content.SharedPreferences sp = com.sankuai.waimai.router.a_2.c();
        return sp != null && sp.getBoolean("wmrouter.exported_control", false);
    }
}
