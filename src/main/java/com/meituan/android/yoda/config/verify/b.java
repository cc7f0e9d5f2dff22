package com.meituan.android.yoda.config.verify;

/**
 * The verification configuration in use: the one a business handed in, until it is released.
 */
public final class b extends a_2 {

    private volatile a_2 businessConfig;

    public static b d() {
        return new b();
    }

    public void e(a_2 config) {
        businessConfig = config;
    }

    public void f() {
        businessConfig = null;
    }
}
