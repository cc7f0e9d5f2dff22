/*
 * Generic callback that receives one result of type T on success.
 */
package com.meituan.android.mrn.utils;

/**
 * 成功回调接口。
 */
public interface SuccessCallback<T> {

    void onSuccess(T result);

}
