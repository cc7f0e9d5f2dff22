package com.sankuai.meituan.retrofit2;

/**
 * Makes the request that a call sends.
 */
public interface RequestFactory {
    RetrofitRequest create();
}
