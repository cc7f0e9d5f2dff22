/*
 * Synchronous bridge call that returns its result directly and may throw.
 */
package com.meituan.android.knb.bridge.api;

import com.meituan.msi.bean.ApiCallback;

public interface SyncInvokeApi {
    Object syncInvoke(ApiCallback apiCallback, Object obj) throws Exception;
}
