// Stands in for Tencent TUICore's TUICallback (not served by Maven): the answer to a sign-in or
// sign-out.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
