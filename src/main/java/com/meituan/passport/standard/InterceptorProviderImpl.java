/*
 * Answers the enable check from StandardHornUtils.initHornConfig and builds a new interceptor on
 * every getter call.
 */
package com.meituan.passport.standard;

import com.meituan.passport.standard.utils.StandardHornUtils;

import java.util.Arrays;
import java.util.List;

public class InterceptorProviderImpl implements IMTInterceptorProvider {
    /**
     * Values of the mtcp-error-code response header that both interceptors treat as auth failures,
     * which may lead to logout.
     */
    public static final List<String> authErrorCodes = Arrays.asList("1", "101000", "401", "402", "403", "404", "405");

    @Override
    public final boolean isInterceptEnabled() {
        return StandardHornUtils.initHornConfig();
    }

    @Override
    public final ShortInterceptor getShortInterceptor() {
        return new ShortInterceptor();
    }

    @Override
    public final LongInterceptor getLongInterceptor() {
        return new LongInterceptor();
    }
}
