package com.sankuai.meituan.retrofit2.adapter.rxjava;

/**
 * Short name of the RxJava call adapter factory.
 */
public final class e {
    private e() {
    }

    public static RxJavaCallAdapterFactory d() {
        return RxJavaCallAdapterFactory.create();
    }
}
