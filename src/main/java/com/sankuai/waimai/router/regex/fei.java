package com.sankuai.waimai.router.regex;

import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;

/**
 * Makes the handler provider of a regex route; a lazy one puts the interceptors on the handler
 * only when the route is first used.
 */
public final class fei {

    private fei() {
    }

    public static fep a(final g handler, boolean lazyLoad, final h[] interceptors) {
        if (handler == null) {
            return null;
        }
        if (!lazyLoad) {
            handler.b(interceptors);
            return new fep() {
                @Override
                public g a() {
                    return handler;
                }
            };
        }
        return new fep() {
            private boolean ready;

            @Override
            public synchronized g a() {
                if (!ready) {
                    handler.b(interceptors);
                    ready = true;
                }
                return handler;
            }
        };
    }
}
