/*
 * Supplies the short- and long-link interceptors and whether interception is turned on.
 */
package com.meituan.passport.standard;

public interface IMTInterceptorProvider {
    boolean isInterceptEnabled();
    ShortInterceptor getShortInterceptor();
    LongInterceptor getLongInterceptor();
}
