package com.sankuai.meituan.retrofit2;

/**
 * Hands a {@code Call<T>} back as it is; its callbacks run on the thread that ran the call.
 */
final class DefaultCallAdapterFactory extends ExecutorCallAdapterFactory {
    static final DefaultCallAdapterFactory INSTANCE = new DefaultCallAdapterFactory();

    private DefaultCallAdapterFactory() {
        super(null);
    }
}
