/*
 * Router completion callback that hands pageName to b.c with a navigateTo success key from a and a
 * failed key from b. Neither the request nor the failure code is included in the event.
 */
package com.meituan.passport.oversea.monitor.module;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.i;

import coil3.intercept.b;

public final class NavigateCompleteListener implements d {

    /**
     * Sent as the first argument of both b.c calls, so it acts as the scene for navigation events.
     */
    public final String pageName;

    public NavigateCompleteListener(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public final void a(@NonNull i request) {
        b.c(pageName, "passport_router_navigateTo_success", null);
    }

    @Override
    public final void b(@NonNull i request, int code) {
        b.c(pageName, "passport_router_navigateTo_failed", null);
    }
}
