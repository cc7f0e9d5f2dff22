package com.dianping.nvtunnelkit.utils;

/**
 * The tunnel kit's holder whose j(value) gates HomePageApiInterceptor's body rewrite (the rewrite
 * runs when j is false). No file shows the check, so it throws; nothing that runs builds that
 * interceptor.
 */
public final class a_2 {

    private a_2() {
    }

    public static boolean j(Object value) {
        throw new IllegalStateException("nvtunnelkit.utils.a_2.j: no file shows the check");
    }
}
