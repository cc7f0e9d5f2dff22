// Stands in for Tencent Push's TIMPushCallback (not served by Maven): the answer to a push call.
package com.tencent.qcloud.tim.push;

public abstract class TIMPushCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(int errCode, String errMsg, T data) {
    }
}
