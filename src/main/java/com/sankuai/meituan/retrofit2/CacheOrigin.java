package com.sankuai.meituan.retrofit2;

/**
 * A service method argument that names the cache a call belongs to; ParameterConverter's
 * CacheOriginConverter hands it to the request being built through Adapter.
 */
public interface CacheOrigin {

    /**
     * The argument as the request builder keeps it.
     */
    final class Adapter {
        public final CacheOrigin origin;

        public Adapter(CacheOrigin origin) {
            this.origin = origin;
        }
    }
}
