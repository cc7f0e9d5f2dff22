// Stands in for Tencent IM SDK's V2TIMValueCallback (not served by Maven): the answer to a query.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T value);

    void onError(int code, String desc);
}
