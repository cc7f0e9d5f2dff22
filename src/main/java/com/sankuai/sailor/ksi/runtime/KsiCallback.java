package com.sankuai.sailor.ksi.runtime;

import android.app.Activity;

import com.meituan.msi.api.IError;

/**
 * The reply side of a KSI call as an API method sees it. The invoker hands every two-argument
 * API method a KsiApiContext, which implements this.
 */
public interface KsiCallback {
    Activity getActivity();

    void onSuccess(Object result);

    void onError(String message, IError error);
}
