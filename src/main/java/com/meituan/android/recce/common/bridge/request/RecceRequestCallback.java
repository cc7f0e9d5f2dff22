/*
 * Receives one request's outcome by operation id: a RecceRequestException on failure, or response
 * headers, status code and a typed result on success.
 */
package com.meituan.android.recce.common.bridge.request;

import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;
import com.sankuai.meituan.retrofit2.NameValuePair;

import java.util.List;

/**
 * 自定义网络请求回调接口
 *
 */
public interface RecceRequestCallback<T> {

    void onRequestFail(int operationId, RecceRequestException exception);

    void onRequestSucc(int operationId, List<NameValuePair> headers, int resultCode, T result);

}
