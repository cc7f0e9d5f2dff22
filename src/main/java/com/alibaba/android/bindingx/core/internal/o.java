package com.alibaba.android.bindingx.core.internal;

import com.meituan.msi.api.IError;
import com.meituan.msi.bean.ApiCallback;

/**
 * The app's cipher result callback that the minified build put under this BindingX name: passes
 * a cipher's result (d) or failure (c) on to the MSI call that asked for it.
 */
public final class o {
    public final ApiCallback callback;

    public o(ApiCallback callback) {
        this.callback = callback;
    }

    public final void d(String result) {
        callback.onSuccess(result);
    }

    public final void c(int code, String message, IError error) {
        callback.onError(code, message, error);
    }
}
