/*
 * Asynchronous bridge call that reports its result through the ApiCallback and may throw.
 */
package com.meituan.android.knb.bridge.api;

import com.meituan.msi.bean.ApiCallback;

public interface AsyncInvokeApi {
    void asyncInvoke(ApiCallback apiCallback, Object obj) throws Exception;
}
